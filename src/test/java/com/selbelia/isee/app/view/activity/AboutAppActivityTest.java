/*
 * Drives AboutAppActivity after a real password sign-in against the local server that StandInRule
 * starts, because the screen reads the signed-in session. The first test checks the version label
 * and the build details in its dialog, the toast from the rating cell, and the agreement cell's
 * web screen intent with a URL built from the server's base URL. The second test checks that
 * switching account clears the token, starts the phone login and finishes this screen.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.user.session.UserSession;

/** 关于: the version and its dialog, the agreement, 去评分 and switching account. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void showsTheVersionAndTheAgreement() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        AboutAppActivity a = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("V1.0.0", a.versionText.getText().toString());
        a.versionText.performClick();
        // Idling the main looper lets whatever the click queued run, so the dialog exists before
        // latestDialog reads it.
        ShadowLooper.idleMainLooper();
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("版本名：1.0.0\n版本号：1\n打包类型：RELEASE\n打包时间：20230323184713"));
        StandInRule.clickText(StandInRule.latestDialog(), "确定");

        a.findViewById(R.id.feedback_about_app__cell_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("去评分", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.agreement_about_app__cell_view).performClick();
        // getNextStartedActivity takes the recorded intent without building the activity, so only
        // the target class and its URL extra are checked.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(standIn.server.url() + "h5/agreement/agreement.html", web.getStringExtra("URL"));
    }

    @Test
    public void switchingAccountSignsOutToLogin() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        AboutAppActivity a = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        a.findViewById(R.id.switch_about_app__cell_view).performClick();
        // No looper is idled after the click: the test expects the token to be gone, the login
        // started and this screen finishing within performClick itself.
        assertTrue(!UserSession.getInstance().hasToken());
        assertTrue(StandInRule.openStarted() instanceof LoginByPhoneNumberActivity);
        assertTrue(a.isFinishing());
    }
}
