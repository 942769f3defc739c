/*
 * Exercises the password login screen both as reached from the code login and as built directly.
 * It also holds the typing, clicking and toast helpers that the other activity tests import
 * statically. The first test carries the phone number over from the code login and ends on the
 * main screen. The second walks the client-side checks in their order, each one blocking the next,
 * before a password the server refuses.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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

/** Log in with the phone and password, reached from the code login's 密码登录; its checks and a refused password. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Sets the text directly on the EditText, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks and then runs everything queued on the main looper. Toasts, dialogs and started
     * activities caused by the click are then visible to the next assertion, and the other test
     * classes depend on this.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null when no toast has shown since the last ShadowToast.reset; the waits in these
     * tests treat null as no answer yet.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The password page as the user reaches it: 密码登录 on the code login, with the number typed there. */
    static Activity open(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginByPhoneNumberActivity.class).setup().get();
        type(login, R.id.widget_login_phone_number_phone_number_edit_text, phone);
        click(login, R.id.tv_switch);
        return StandInRule.openStarted();
    }

    /** Types the password, agrees and taps 登录. */
    static void logIn(Activity a, String password) {
        type(a, R.id.widget_login_password_view_password_edit_text, password);
        // One tap on the agreement layout ticks the box, which starts unticked on a fresh screen.
        click(a, R.id.widget_login_agreement_view_check_layout);
        // Clearing old toasts makes the wait below end only on the toast the login answer
        // produces, not on one left by an earlier check.
        ShadowToast.reset();
        click(a, R.id.tv_login);
        StandInRule.waitUntil(() -> toast() != null);
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        Activity a = open("13800000001");
        assertTrue(a instanceof LoginByPasswordActivity);
        // On this path the code field arrives holding +86, next to the number typed on the code
        // login.
        assertEquals("+86", ((LoginByPasswordActivity) a).phoneNumberView.getInternationalTelCode());
        logIn(a, "Driver123");
        assertEquals("登录成功", toast());
        assertTrue(StandInRule.openStarted() instanceof MainActivity);
    }

    @Test
    public void checksComeFirstAndARefusedPasswordShowsTheServersMessage() throws Exception {
        // Built directly, not from the code login, so the code field starts empty and the missing
        // tel code is the first check to fail.
        LoginByPasswordActivity a = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        click(a, R.id.tv_login);
        assertEquals("请选择号码归属地", toast());
        a.phoneNumberView.setInternationalTelCode("+86");
        click(a, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(a, R.id.widget_login_phone_number_phone_number_edit_text, "13800000001");
        click(a, R.id.tv_login);
        assertEquals("请输入密码", toast());
        type(a, R.id.widget_login_password_view_password_edit_text, "Driver123");
        click(a, R.id.tv_login);
        assertEquals("请先阅读并同意《用户协议》", toast());

        // The checks above never ticked the agreement, so logIn's single tap ticks it before the
        // wrong password is sent.
        logIn(a, "Wrong123");
        assertEquals("用户名或密码错误", toast());
        // Nothing was started, so after a refused password the user stays on this screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
