/*
 * Opens the phone login screen and taps its user-agreement text, then builds the screen that was
 * started from its intent. It checks the page title, and checks that the web view was asked to
 * load the agreement page under the base URL of the server StandInRule selected.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement link opens the current environment's user agreement. */
@RunWith(RobolectricTestRunner.class)
public class AppWebViewActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void agreementLinkShowsTheEnvironmentsAgreement() throws Exception {
        Activity login = Robolectric.buildActivity(LoginByPhoneNumberActivity.class).setup().get();
        StandInRule.clickText(login.getWindow().getDecorView(), "我已阅读并同意《用户协议》");
        Activity page = StandInRule.openStarted();
        assertTrue(page instanceof AppWebViewActivity);

        assertEquals("用户许可协议", ((AppWebViewActivity) page).titleView.titleText.getText().toString());
        // Robolectric's WebView shadow records the last URL passed to it for loading; nothing is
        // rendered.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view_act__view)).getLastLoadedUrl();
        assertEquals(standIn.server.url() + "h5/agreement/agreement.html", url);
    }
}
