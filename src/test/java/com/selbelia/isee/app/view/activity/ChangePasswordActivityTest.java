/*
 * Exercises ChangePasswordActivity with a signed-in driver. A valid change finishes the screen,
 * shows a success toast and updates the password in the server's state. An empty old password and
 * a new password of one character kind are rejected by toasts right after the tap. A wrong old
 * password is refused only once the server answers, and the screen stays open. The
 * forgotten-password link opens the reset screen.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 修改密码 with the old password checked by the stand-in; 忘记密码 leads to the password reset. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Fills all three fields before tapping, so one call covers both the input checks and a server
     * request. clickText idles the looper once, which is enough for the input-check toasts; a
     * server answer still needs waitUntil.
     */
    private static void submit(ChangePasswordActivity a, String old, String password, String again) {
        a.oldPasswordView.passwordEditText.setText(old);
        a.newPasswordView.passwordEditText.setText(password);
        a.confirmPasswordView.passwordEditText.setText(again);
        StandInRule.clickText(a.getWindow().getDecorView(), "确定");
    }

    @Test
    public void passwordIsChangedAndTheScreenCloses() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        submit(a, "Driver123", "Driver789!", "Driver789!");
        StandInRule.waitUntil(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The test takes the first entry of the server's users as the signed-in account and
        // expects its stored password to read exactly as typed.
        assertEquals("Driver789!", standIn.server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void checksTheInputAndTheOldPassword() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        submit(a, "", "Driver789!", "Driver789!");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        // "12345678" holds only digits, one kind of character, so the at-least-two-kinds rule
        // rejects it before anything is sent.
        submit(a, "Driver123", "12345678", "12345678");
        assertEquals("须含数字、字母、符号至少2种或以上", ShadowToast.getTextOfLatestToast());
        submit(a, "Wrong1234", "Driver789!", "Driver789!");
        // Only the server can tell that the old password is wrong, and its answer arrives later on
        // the looper, hence the wait.
        StandInRule.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void forgottenPasswordOpensTheReset() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        a.findViewById(R.id.forget_change_pwd__view).performClick();
        assertTrue(StandInRule.openStarted() instanceof ResetPasswordActivity);
    }
}
