/*
 * Tests the set-password screen's checks, one toast per case, then a valid pair that the server
 * refuses, so the screen stays open.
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
import org.robolectric.shadows.ShadowToast;

/** 设置密码's checks and the stand-in's refusal (MainActivityTest sets a first password from the prompt). */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Fills both fields and presses the confirm button, found by its text; the caller reads the
     * toast.
     */
    static void submit(SetPasswordActivity a, String password, String again) {
        a.newPasswordView.passwordEditText.setText(password);
        a.confirmPasswordView.passwordEditText.setText(again);
        StandInRule.clickText(a.getWindow().getDecorView(), "确定");
    }

    @Test
    public void checksTheInputAndShowsTheRefusal() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // Each case is new password, confirmation and expected toast; each is read right after
        // submit with no wait.
        String[][] cases = {{"", "", "请输入新密码"}, {"Abcd1234", "", "请再次输入新密码"}, {"Abcd1234", "Abcd1235", "两次输入密码不一致"},
                {"Abc123", "Abc123", "密码长度需不小于8位"}, {"abcdefgh", "abcdefgh", "须含数字、字母、符号至少2种或以上"}};
        for (String[] c : cases) {
            submit(a, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // This account's password is not the default one the screen sends as the old password.
        submit(a, "Abcd1234", "Abcd1234");
        // The server's refusal arrives asynchronously, hence the wait rather than a direct read.
        StandInRule.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }
}
