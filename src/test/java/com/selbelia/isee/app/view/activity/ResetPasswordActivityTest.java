/*
 * Walks the three-page reset flow held in a view pager. Page 0 takes the country code and number
 * and requests a code, page 1 takes the six-digit code, and page 2 takes the new password twice.
 * Helpers reach each page's view through the activity's pager adapter. The password stored in the
 * server's first user record is the final check.
 */
package com.selbelia.isee.app.view.activity;

import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.click;
import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

import app.ui.fragment.ResetPasswordStep1Fragment;

/** Reset a forgotten password in three steps, from the password login's 忘记密码; the checks of each step. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Index 0, 1 or 2 selects the page; requireView fails if that fragment has no view yet.
     */
    private static View step(ResetPasswordActivity a, int index) {
        return a.pagerAdapter.getFragments().get(index).requireView();
    }

    /** Taps a view of a step and, when the stand-in is asked, waits for its answer. */
    private static void tap(ResetPasswordActivity a, int index, int id, boolean server) {
        // Resetting first means the wait below can only end on a toast raised by this tap.
        ShadowToast.reset();
        step(a, index).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        if (server) StandInRule.waitUntil(() -> toast() != null);
    }

    private static void typeCode(ResetPasswordActivity a, String code) {
        ViewGroup cells = step(a, 1).findViewById(R.id.widget_reset_password_captcha_view_captcha_edit_text);
        // The code field is six separate EditTexts with one digit each, so code needs at least six
        // characters.
        for (int i = 0; i < 6; i++) ((EditText) cells.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    private static void typePasswords(ResetPasswordActivity a, String password, String again) {
        ((EditText) step(a, 2).findViewById(R.id.lpv_new_password).findViewById(R.id.widget_login_password_view_password_edit_text)).setText(password);
        ((EditText) step(a, 2).findViewById(R.id.lpv_confirm_password).findViewById(R.id.widget_login_password_view_password_edit_text)).setText(again);
    }

    /** Step 2 with the stand-in's last code for the driver. */
    private void passStepTwo(ResetPasswordActivity a) {
        typeCode(a, standIn.server.lastCaptcha("13800000001"));
        tap(a, 1, R.id.tv_proceed, false);
        // Moving to page 2 is the sign that the code was accepted; no toast is awaited here.
        StandInRule.waitUntil(() -> a.viewPager.getCurrentItem() == 2);
    }

    @Test
    public void newPasswordIsStoredAndLogsIn() throws Exception {
        Activity login = LoginByPasswordActivityTest.open("13800000001");
        click(login, R.id.tv_forget_password);
        ResetPasswordActivity a = (ResetPasswordActivity) StandInRule.openStarted();
        tap(a, 0, R.id.tv_proceed, true);
        assertEquals("验证码已发送", toast());
        assertEquals("验证码已发送至你的手机13800000001", a.describeText.getText().toString());
        passStepTwo(a);
        typePasswords(a, "NewPass456", "NewPass456");
        tap(a, 2, R.id.tv_commit, true);
        assertEquals("密码修改成功", toast());
        assertTrue(a.isFinishing());
        assertEquals("NewPass456", standIn.server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());

        // Logs in again from the original login screen, so the server must accept the new
        // password.
        LoginByPasswordActivityTest.logIn(login, "NewPass456");
        assertEquals("登录成功", toast());
    }

    @Test
    public void stepsOneAndTwoCheckTheirInputAndShowTheStandInsRefusals() {
        // Built with no extras, so page 0 has no country code and the first refusal is for the
        // missing code.
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ResetPasswordStep1Fragment first = (ResetPasswordStep1Fragment) a.pagerAdapter.getFragments().get(0);
        tap(a, 0, R.id.tv_proceed, false);
        assertEquals("请选择号码归属地", toast());
        first.setTelCode("+86");
        tap(a, 0, R.id.tv_proceed, false);
        assertEquals("请输入手机号", toast());
        first.setPhoneNumber("13900000009");
        tap(a, 0, R.id.tv_proceed, true);
        assertEquals("该手机号未注册", toast());
        assertEquals(0, a.viewPager.getCurrentItem());

        first.setPhoneNumber("13800000001");
        tap(a, 0, R.id.tv_proceed, true);
        tap(a, 1, R.id.tv_proceed, false);
        assertEquals("请输入验证码", toast());
        String code = standIn.server.lastCaptcha("13800000001");
        // This picks a code that always differs from the real one: 111111 when the real code is
        // 000000, else 000000.
        typeCode(a, code.equals("000000") ? "111111" : "000000");
        tap(a, 1, R.id.tv_proceed, true);
        assertEquals("您输入的验证码有误，请重新输入", toast());

        TextView resend = step(a, 1).findViewById(R.id.tv_send_code);
        assertTrue(!resend.isEnabled() && resend.getText().toString().startsWith("重新获取"));
        // After a send, the resend link is disabled with a countdown label. Advancing the main
        // looper 61 seconds lets the tap below request a new code.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        tap(a, 1, R.id.tv_send_code, true);
        assertEquals("验证码已发送", toast());
        passStepTwo(a);
        // One back press from page 2 returns to page 0, whose title is then shown.
        a.onBackPressed();
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals("填写手机号", a.pageTitleText.getText().toString());
    }

    @Test
    public void newPasswordFollowsItsRules() {
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("INTERNATIONAL_TEL_CODE", "+86").putExtra("PHONE_NUMBER", "13800000001")).setup().get();
        tap(a, 0, R.id.tv_proceed, true);
        passStepTwo(a);
        // Each row is password, confirmation and expected toast. A 33-character password gets the
        // same length toast as a 6-character one.
        String[][] refused = {{"", "", "请输入密码"}, {"NewPass456", "", "请再次输入密码"}, {"NewPass456", "NewPass457", "两次输入密码不一致"},
                {"Pass45", "Pass45", "密码长度需不小于8位"}, {"Pass4567890123456789012345678901x", "Pass4567890123456789012345678901x", "密码长度需不小于8位"},
                {"abcdefgh", "abcdefgh", "须含数字、字母、符号至少2种或以上"}, {"12345678", "12345678", "须含数字、字母、符号至少2种或以上"}};
        for (String[] r : refused) {
            typePasswords(a, r[0], r[1]);
            tap(a, 2, R.id.tv_commit, false);
            assertEquals(r[2], toast());
        }
        // No refused row reached the server, so the first user still has the original password.
        assertEquals("Driver123", standIn.server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
    }
}
