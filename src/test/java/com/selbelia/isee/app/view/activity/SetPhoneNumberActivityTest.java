/*
 * Tests moving the account to a new phone number. The current password and the new number go with
 * the code request. The code the StandInRule server records for the new number is typed in, and
 * confirming moves the account. The refusals cover missing fields, a wrong password, a number
 * already in use, confirming without a code or before any successful request, and a wrong code.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.user.session.UserSession;

/** 设置手机号: the password checked first, a code texted to the new number, the account moved to it. */
@RunWith(RobolectricTestRunner.class)
public class SetPhoneNumberActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private static final String NEW_PHONE = "13900000009";

    /**
     * Clears toasts, fills the password and number, taps send and runs the main looper, so
     * refusals made without the server show at once; server answers still need a wait.
     */
    private static void sendCode(SetPhoneNumberActivity a, String password, String phone) {
        ShadowToast.reset();
        a.passwordView.passwordEditText.setText(password);
        a.phoneNumberView.phoneNumberEditText.setText(phone);
        a.captchaView.sendCaptchaButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void accountMovesToTheNewNumber() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        SetPhoneNumberActivity a = Robolectric.buildActivity(SetPhoneNumberActivity.class).setup().get();
        assertEquals("+86", a.phoneNumberView.getInternationalTelCode());
        sendCode(a, "Driver123", NEW_PHONE);
        StandInRule.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send switches the send button to its countdown label.
        assertTrue(a.captchaView.sendCaptchaButton.getText().toString().startsWith("重新获取"));
        a.captchaView.captchaEditText.setText(standIn.server.lastCaptcha(NEW_PHONE));
        StandInRule.clickText(a.getWindow().getDecorView(), "确定");
        StandInRule.waitUntil(a::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // Both the first server record and the session's user info must now hold the new number.
        assertEquals(NEW_PHONE, standIn.server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("phone").getAsString());
        assertEquals(NEW_PHONE, UserSession.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void checksTheInputAndShowsTheRefusals() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        SetPhoneNumberActivity a = Robolectric.buildActivity(SetPhoneNumberActivity.class).setup().get();
        sendCode(a, "", NEW_PHONE);
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
        sendCode(a, "Driver123", "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        sendCode(a, "Wrong1234", NEW_PHONE);
        StandInRule.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // This number is already on an account on the server, so the send is refused as in use.
        sendCode(a, "Driver123", "13800000003");
        StandInRule.waitUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));

        a.passwordView.passwordEditText.setText("Driver123");
        a.phoneNumberView.phoneNumberEditText.setText(NEW_PHONE);
        // Confirming with no code typed is refused before any other code check.
        StandInRule.clickText(a.getWindow().getDecorView(), "确定");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        a.captchaView.captchaEditText.setText("000000");
        StandInRule.clickText(a.getWindow().getDecorView(), "确定");
        // Every send so far in this test was refused, so a typed code is rejected as not yet
        // requested.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        sendCode(a, "Driver123", NEW_PHONE);
        StandInRule.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The typed code always differs from the real one: 111111 when the real code is 000000,
        // else 000000.
        a.captchaView.captchaEditText.setText("000000".equals(standIn.server.lastCaptcha(NEW_PHONE)) ? "111111" : "000000");
        StandInRule.clickText(a.getWindow().getDecorView(), "确定");
        StandInRule.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }
}
