/*
 * Covers the phone-and-texted-code login and several related paths. A full login reads back the
 * code that the StandInRule server issued for the number. The local checks run in order before any
 * request, and a wrong code is refused by the server. An expired token sends an open screen back
 * here, and a hidden door leads to environment and network-log switches. click, type and toast
 * come from LoginByPasswordActivityTest.
 */
package com.selbelia.isee.app.view.activity;

import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.click;
import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.toast;
import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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

import androidx.recyclerview.widget.RecyclerView;

import app.manager.ConfigManager;
import app.manager.NetLogConfig;
import app.user.session.AppSettings;
import app.user.session.UserSession;
import app.util.SpUtils;
import ui.dialog.EnvironmentDialog;
import ui.dialog.SecretDoorDialog;

/** Log in with the phone and a texted code, and its checks; an expired token back to this screen; the hidden door. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneNumberActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Taps 获取验证码 and waits for the stand-in's answer. */
    static void sendCode(Activity a) {
        // Without this reset, the wait could end at once on a toast left by an earlier check, such
        // as 请先获取验证码 in the checks test.
        ShadowToast.reset();
        click(a, R.id.widget_login_captcha_view_send_captcha_button);
        StandInRule.waitUntil(() -> toast() != null);
    }

    @Test
    public void codeLoginOpensMain() throws Exception {
        Activity a = Robolectric.buildActivity(LoginByPhoneNumberActivity.class).setup().get();
        type(a, R.id.widget_login_phone_number_phone_number_edit_text, "13800000001");
        sendCode(a);
        assertEquals("验证码已发送", toast());
        TextView send = a.findViewById(R.id.widget_login_captcha_view_send_captcha_button);
        // After a send, the button text starts with 重新获取 and the button stays disabled.
        assertTrue(send.getText().toString().startsWith("重新获取"));
        assertTrue(!send.isEnabled());

        // The code comes from the server's own record for this number, so the test never fixes
        // what was texted.
        type(a, R.id.widget_login_captcha_view_captcha_edit_text, standIn.server.lastCaptcha("13800000001"));
        click(a, R.id.widget_login_agreement_view_check_layout);
        click(a, R.id.tv_login);
        // The login answer arrives asynchronously, so the test waits for the started activity
        // before it takes it.
        StandInRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(StandInRule.openStarted() instanceof MainActivity);
        assertEquals("登录成功", toast());
        // A successful login stores the typed number in AppSettings and the returned user info in
        // UserSession.
        assertEquals("13800000001", AppSettings.getInstance().getPhoneNumber());
        assertEquals("张师傅", UserSession.getInstance().getUserInfo().getName());
    }

    @Test
    public void checksComeBeforeTheServerAndAWrongCodeShowsItsMessage() {
        // The stored code is cleared before the activity is built, so the screen starts without a
        // tel code and that check fails first.
        AppSettings.getInstance().setInternationalTelCode("");
        LoginByPhoneNumberActivity a = Robolectric.buildActivity(LoginByPhoneNumberActivity.class).setup().get();
        click(a, R.id.widget_login_captcha_view_send_captcha_button);
        assertEquals("请选择号码归属地", toast());
        a.phoneNumberView.setInternationalTelCode("+86");
        click(a, R.id.widget_login_captcha_view_send_captcha_button);
        assertEquals("请输入手机号", toast());
        type(a, R.id.widget_login_phone_number_phone_number_edit_text, "13800000001");
        // With a number but no code typed, login reports the missing code; with a code typed but
        // none requested yet, it asks for one to be requested first.
        click(a, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        type(a, R.id.widget_login_captcha_view_captcha_edit_text, "000000");
        click(a, R.id.tv_login);
        assertEquals("请先获取验证码", toast());
        sendCode(a);
        // A code has now been sent, but the agreement is still unticked, so the agreement check is
        // the last one in the chain.
        click(a, R.id.tv_login);
        assertEquals("请先阅读并同意《用户协议》", toast());

        // Picks a six-digit code that surely differs from the issued one: when the server issued
        // 000000, 111111 is typed instead.
        String wrong = standIn.server.lastCaptcha("13800000001").equals("000000") ? "111111" : "000000";
        type(a, R.id.widget_login_captcha_view_captcha_edit_text, wrong);
        click(a, R.id.widget_login_agreement_view_check_layout);
        ShadowToast.reset();
        click(a, R.id.tv_login);
        StandInRule.waitUntil(() -> toast() != null);
        assertEquals("验证码错误或已过期", toast());
        // A refused code starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** A screen whose call is refused for an expired token clears the session and comes back here. */
    @Test
    public void expiredTokenReturnsToThisScreen() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        // Emptying the server's token table makes the token just issued unknown, so the first
        // authenticated call from MainActivity is refused.
        standIn.server.state().getAsJsonObject("tokens").entrySet().clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The session drops its token first; idling the looper then lets the queued toast and the
        // return to the code login happen.
        StandInRule.waitUntil(() -> !UserSession.getInstance().hasToken());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("登录状态已失效，请重新登录"));
        assertTrue(StandInRule.openStarted() instanceof LoginByPhoneNumberActivity);
    }

    /** Five taps on the hidden image, the door's password, then the environment and network-log switches. */
    @Test
    public void hiddenDoorSwitchesTheEnvironmentAndTheNetworkLog() {
        LoginByPhoneNumberActivity a = Robolectric.buildActivity(LoginByPhoneNumberActivity.class).setup().get();
        // Each click idles the looper, so after the fifth tap the door dialog is already added
        // under its tag.
        for (int i = 0; i < 5; i++) click(a, R.id.iv_test_3);
        SecretDoorDialog door = (SecretDoorDialog) a.getSupportFragmentManager().findFragmentByTag("SecretDoorDialog");
        ((EditText) door.view.findViewById(R.id.et_password)).setText("wrong");
        door.view.findViewById(R.id.bt_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // A wrong password leaves the door showing; only the right one closes it and opens the
        // environment dialog.
        assertTrue(door.isAdded());
        ((EditText) door.view.findViewById(R.id.et_password)).setText("isee2023");
        door.view.findViewById(R.id.bt_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!door.isAdded());

        EnvironmentDialog environments = (EnvironmentDialog) a.getSupportFragmentManager().findFragmentByTag("EnvironmentDialog");
        // Under this rule the current environment is LOCAL.
        assertEquals("LOCAL", ((TextView) environments.view.findViewById(R.id.tv_current_environment)).getText().toString());
        // Turning the network-log switch on shows a toast and sets NetLogConfig.
        environments.view.findViewById(R.id.swc_net_log).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("开启网络日志", toast());
        assertTrue(NetLogConfig.getInstance().isNetLogEnabled());
        RecyclerView rows = environments.view.findViewById(R.id.rv_environment);
        // Row index 2 is DEV; choosing it switches ConfigManager and stores 2 under the
        // environment preference key.
        TextView dev = (TextView) rows.getChildAt(2).findViewById(R.id.tv_environment_name);
        assertEquals("DEV(https://test-server.example)", dev.getText().toString());
        rows.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("当前环境：DEV", toast());
        assertEquals("DEV", ConfigManager.getInstance().getCurrent().getName());
        assertEquals(2, SpUtils.getInt(RuntimeEnvironment.getApplication(), "environment", -1));
    }
}
