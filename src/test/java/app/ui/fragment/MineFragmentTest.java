/*
 * Signs in as the driver, opens the main screen and switches to the 我的 tab to check the header and
 * the rows that open other screens. It also covers the avatar upload, the share dialog, logging
 * out and the version check made at start. Each test changes the server's state (the first user,
 * or the version record) to steer what the app fetches next. It then polls with
 * StandInRule.waitUntil, because requests finish asynchronously. The last test instead makes io
 * work run on the calling thread, so that all answers are in once the screen is up.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.view.activity.AboutAppActivity;
import com.selbelia.isee.app.view.activity.AccountSecurityActivity;
import com.selbelia.isee.app.view.activity.FeedbackActivity;
import com.selbelia.isee.app.view.activity.LoginByPhoneNumberActivity;
import com.selbelia.isee.app.view.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.manager.MqttManager;
import app.ui.dialog.ShareAppDialog;
import app.user.session.UserSession;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The 我的 tab of the main screen: header, avatar, share row, log out; the version check at the start. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Opens the main screen as the driver and taps the 我的 tab. */
    private MineFragment openMine() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "我的", View.FIND_VIEWS_WITH_TEXT);
        View tab = tabs.get(0);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    private JsonObject driver() {
        // The first user in the server's state is the signed-in driver; tests edit it to change
        // what the next profile fetch returns.
        return standIn.server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static ShareAppDialog shareDialog(MineFragment mine) {
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (f instanceof ShareAppDialog) return (ShareAppDialog) f;
        }
        return null;
    }

    private static String opened(MineFragment mine, int row) {
        // Clicks a row and returns the class of the next started activity, taking it off the queue
        // so that each call sees only its own screen.
        mine.getView().findViewById(row).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerShowsTheDriverFollowsRefreshesAndRowsOpenTheirScreens() throws Exception {
        MineFragment mine = openMine();
        assertEquals("你好，张师傅", mine.greetingText.getText().toString());
        assertEquals("示例运输公司", mine.orgText.getText().toString());
        assertEquals(View.VISIBLE, mine.statusIcon.getVisibility());

        // A name equal to the phone is shown masked; no organisation gives the welcome line.
        driver().addProperty("name", "13800000001");
        driver().addProperty("orgName", "");
        // Reloads the profile from the server; the header updates later, so the test polls for it.
        UserSession.getInstance().refreshUserInfo(false, null);
        StandInRule.waitUntil(() -> mine.greetingText.getText().toString().equals("你好，138****0001"));
        // An empty organisation name makes the second line a welcome line built from the app's
        // name.
        assertEquals("欢迎使用" + RuntimeEnvironment.getApplication().getString(R.string.app_name), mine.orgText.getText().toString());

        assertEquals(AccountSecurityActivity.class.getName(), opened(mine, R.id.view_account_security));
        assertEquals(FeedbackActivity.class.getName(), opened(mine, R.id.view_feedback));
        assertEquals(AboutAppActivity.class.getName(), opened(mine, R.id.view_about));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        MineFragment mine = openMine();
        // Tapping the avatar starts the photo pick; the picked file is uploaded and its URL saved
        // on the server.
        mine.avatarView.performClick();
        StandInRule.pickPhoto("avatar.jpg");
        StandInRule.waitUntil(() -> !driver().get("headPortraitUrl").getAsString().isEmpty());
        String url = driver().get("headPortraitUrl").getAsString();
        assertTrue(url.startsWith(standIn.server.url() + "files/"));
        // The session's cached user info is checked on its own, because it may catch up after the
        // server has saved the URL.
        StandInRule.waitUntil(() -> url.equals(UserSession.getInstance().getUserInfo().getHeadPortraitUrl()));
    }

    @Test
    public void shareRowShowsTheLatestLinkCopiesItAndCloses() throws Exception {
        MineFragment mine = openMine();
        // The row with id view_version_check opens ShareAppDialog as a child fragment of
        // MineFragment.
        mine.getView().findViewById(R.id.view_version_check).performClick();
        StandInRule.waitUntil(() -> shareDialog(mine) != null);
        ShadowLooper.idleMainLooper();
        ShareAppDialog dialog = shareDialog(mine);
        String link = standIn.server.url() + "h5/download/isee-driver.apk";
        // The share text carries the download link built from the server's base URL.
        assertTrue(StandInRule.textOf(dialog.getDialog().getWindow().getDecorView()).contains("分享给好友\n我正在使用高效智能的示例出行APP，快来下载体验吧：" + link));

        StandInRule.clickText(dialog.getDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying moves the pager to page 1, and after five seconds of looper clock the dialog has
        // gone.
        assertEquals(1, dialog.viewPager.getCurrentItem());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(null, shareDialog(mine));
    }

    @Test
    public void logoutAsksThenEndsTheSessionAndOpensLogin() throws Exception {
        MineFragment mine = openMine();
        // Waits for the MQTT connection first, so the disconnect checked after logout must come
        // from logging out.
        StandInRule.waitUntil(() -> MqttManager.getInstance().isConnected());
        mine.getView().findViewById(R.id.button_logout).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = StandInRule.latestDialog();
        assertTrue(StandInRule.textOf(dialog).contains("确定要退出吗？"));
        StandInRule.clickText(dialog, "确定");
        // Confirming clears the token and finishes the activity at once, while the MQTT disconnect
        // finishes later and so is polled.
        assertTrue(!UserSession.getInstance().hasToken());
        assertTrue(mine.getActivity().isFinishing());
        StandInRule.waitUntil(() -> !MqttManager.getInstance().isConnected());
        assertTrue(StandInRule.openStarted() instanceof LoginByPhoneNumberActivity);
    }

    @Test
    public void newerVersionOnTheServerIsOfferedAtTheStart() throws Exception {
        openMine();
        // The version check at start finds a newer version in the server's default state, so the
        // update dialog appears.
        StandInRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(update).getTitle().toString());
        assertEquals("1. 优化调度任务列表\n2. 修复已知问题", shadowOf(update).getMessage().toString());
        // The positive button starts an ACTION_VIEW intent for the download URL.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(standIn.server.url() + "h5/download/isee-driver.apk", download.getDataString());
    }

    @Test
    public void latestVersionStartsWithoutTheDialog() throws Exception {
        // Setting versionCode to 1 on the server means no update dialog is expected at start.
        standIn.server.state().getAsJsonObject("version").addProperty("versionCode", 1);
        // the app's requests run on the thread that makes them, so each answer is in when the screen is up
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            openMine();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The check request was answered, so the missing dialog comes from the answer and not from
        // a request that was never sent.
        assertTrue(standIn.server.answered.contains("POST /isee-app-service/v1/version/check"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
