/*
 * Checks AccountSecurityActivity for two accounts held by the server. For an account with a
 * password, each cell shows its value and opens its own editing screen. For an account without a
 * password, the email cell reads as unset and the phone cell opens nothing but shows a toast
 * asking for a password first. The password cell then opens the set-password screen instead of the
 * change-password one.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 账户与安全 shows the account and leads to each of its settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Taps the cell and gives the name of the screen it opens, or null. */
    private static String tap(View cell) {
        cell.performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity also removes the intent it returns, so each tap sees only the
        // screen that it started itself.
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getShortClassName drops the manifest package but can keep a sub-package with a leading
        // dot, so the regex keeps only the text after the last dot; for example
        // ".view.activity.SetNameActivity" becomes "SetNameActivity".
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void driverSeesTheAccountAndOpensEachSetting() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        AccountSecurityActivity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertTrue(StandInRule.textOf(a).contains("账户与安全"));
        assertEquals("张师傅", a.nameCell.getValueText());
        assertEquals("138 0000 0001", a.phoneCell.getValueText());
        assertEquals("zhang@example.com", a.emailCell.getValueText());
        assertEquals("已设置", a.passwordCell.getValueText());
        assertEquals("SetNameActivity", tap(a.nameCell));
        assertEquals("SetEmailActivity", tap(a.emailCell));
        assertEquals("SetPhoneNumberActivity", tap(a.phoneCell));
        assertEquals("ChangePasswordActivity", tap(a.passwordCell));
    }

    @Test
    public void withoutPasswordThePhoneWaitsAndThePasswordIsSetFirst() throws Exception {
        standIn.signIn("13800000002", "123456");
        AccountSecurityActivity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertEquals("未设置", a.emailCell.getValueText());
        assertEquals("为保护账号安全，请设置密码", a.passwordCell.getValueText());
        // null means tapping the phone cell started no screen, because this account has no
        // password yet.
        assertEquals(null, tap(a.phoneCell));
        assertEquals("请先设置密码", ShadowToast.getTextOfLatestToast());
        assertEquals("SetPasswordActivity", tap(a.passwordCell));
    }
}
