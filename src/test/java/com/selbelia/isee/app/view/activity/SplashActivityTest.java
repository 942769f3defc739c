/*
 * Robolectric tests of where the start screen routes. Each test sets the first-use flag in
 * AppSettings and the token in UserSession, then builds SplashActivity through afterSplash and
 * checks which activity it opened. The StandInRule field supplies the sign-in and the server these
 * routes reach.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.user.session.AppSettings;
import app.user.session.UserSession;

/** The start routes to the guide, the login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Builds SplashActivity through its whole lifecycle, lets posted work run, waits until the
     * application has recorded a started activity, and returns that activity through openStarted.
     */
    private Activity afterSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs tasks posted to the main looper up to one second ahead, so routing the splash posts
        // with a delay inside that window gets to execute.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // peekNextStartedActivity leaves the recorded intent in place, unlike
        // getNextStartedActivity, so openStarted can still read it afterwards.
        StandInRule.waitUntil(() -> org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StandInRule.openStarted();
    }

    @Test
    public void firstStartShowsTheGuideAndSkippingItLeadsToLogin() throws Exception {
        Activity guide = afterSplash();
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.text_skip).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StandInRule.openStarted() instanceof LoginByPhoneNumberActivity);
        // The flag is checked only after the skip click, so the test passes only if reaching login
        // this way has cleared first use.
        assertEquals(false, AppSettings.getInstance().isFirstUse());
    }

    @Test
    public void savedTokenIsRefreshedAndLeadsToMain() throws Exception {
        // With first use already cleared, the guide is skipped and the saved-token branch is
        // reached.
        AppSettings.getInstance().setFirstUse(false);
        standIn.signIn("13800000001", "Driver123");
        assertTrue(afterSplash() instanceof MainActivity);
    }

    @Test
    public void unreachableServerLeadsToLogin() throws Exception {
        AppSettings.getInstance().setFirstUse(false);
        standIn.signIn("13800000001", "Driver123");
        // The server is stopped after sign-in, so the token stays saved but the refresh cannot
        // reach the server, and the splash must still fall through to login.
        standIn.server.stop();
        assertTrue(afterSplash() instanceof LoginByPhoneNumberActivity);
    }

    @Test
    public void refusedRefreshLeavesTheSplashWithItsMessage() throws Exception {
        AppSettings.getInstance().setFirstUse(false);
        // This token never came from signIn, so the server refuses the refresh rather than being
        // unreachable. That case must also show the expiry toast checked below.
        UserSession.getInstance().saveToken("expired-token");
        assertTrue(afterSplash() instanceof LoginByPhoneNumberActivity);
        assertEquals("登录状态已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
