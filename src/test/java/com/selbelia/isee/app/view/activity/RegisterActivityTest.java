/*
 * Registers a new number from the password login's register link. A code is requested, read back
 * from the StandInRule server, typed in, the agreement is ticked and login is pressed. A second
 * test walks the screen's refusals in the order the screen applies them.
 */
package com.selbelia.isee.app.view.activity;

import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.click;
import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.toast;
import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.type;
import static com.selbelia.isee.app.view.activity.LoginByPhoneNumberActivityTest.sendCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register a new number from the password login's 注册 (a first code login); its checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Reaches the register screen the way a user does, through the password login screen, and
     * fails unless the started screen is a RegisterActivity.
     */
    private Activity open(String phone) throws Exception {
        Activity password = LoginByPasswordActivityTest.open(phone);
        click(password, R.id.tv_register);
        Activity a = StandInRule.openStarted();
        assertTrue(a instanceof RegisterActivity);
        return a;
    }

    @Test
    public void newNumberIsRegisteredAndOpensMain() throws Exception {
        Activity a = open("13900000009");
        sendCode(a);
        assertEquals("验证码已发送", toast());
        type(a, R.id.widget_login_captcha_view_captcha_edit_text, standIn.server.lastCaptcha("13900000009"));
        click(a, R.id.widget_login_agreement_view_check_layout);
        // Clears the code-sent toast, so the wait below can only end on the login result.
        ShadowToast.reset();
        click(a, R.id.tv_login);
        StandInRule.waitUntil(() -> toast() != null);
        assertEquals("登录成功", toast());
        assertTrue(StandInRule.openStarted() instanceof MainActivity);
        // The new number must now be in the server's user list, so the login created the account.
        assertTrue(standIn.server.state().getAsJsonArray("users").toString().contains("\"phone\":\"13900000009\""));
    }

    @Test
    public void checksComeBeforeTheServer() throws Exception {
        // Refusal order is: empty phone, missing country code, empty code, code never requested,
        // agreement not ticked. Each toast is read right after its click with no wait.
        RegisterActivity a = (RegisterActivity) open("");
        click(a, R.id.widget_login_captcha_view_send_captcha_button);
        assertEquals("请输入手机号", toast());
        a.phoneView.setInternationalTelCode(null);
        click(a, R.id.tv_login);
        assertEquals("请选择号码归属地", toast());
        a.phoneView.setInternationalTelCode("+86");
        type(a, R.id.widget_login_phone_number_phone_number_edit_text, "13900000009");
        click(a, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        type(a, R.id.widget_login_captcha_view_captcha_edit_text, "000000");
        click(a, R.id.tv_login);
        assertEquals("请先获取验证码", toast());
        sendCode(a);
        click(a, R.id.tv_login);
        assertEquals("请先阅读并同意《用户协议》", toast());
    }
}
