/*
 * Covers the main screen for two signed-in users. A driver with a vehicle gets three tabs and
 * starts on the dispatch page, and leaves only on a second back press. A visitor gets two tabs and
 * is prompted to set a password, which the test carries through to the server. Tab titles are read
 * from the tab bar's RecyclerView cells, and the page shown is found by the ViewPager's index into
 * mainTabView.tabItems.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.ui.fragment.DispatchHomeFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MainScreen;
import app.ui.fragment.MineFragment;
import common.dialog.ConfirmDialog;

/** The main screen's tabs and leaving it; the last login and the password prompt, and setting it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private static List<String> tabs(MainActivity main) {
        List<String> titles = new ArrayList<>();
        RecyclerView cells = main.mainTabView.mainTabView;
        // Reads only the cells that are attached, in display order, each text trimmed.
        for (int i = 0; i < cells.getChildCount(); i++) titles.add(MainScreen.text(cells.getChildAt(i)).trim());
        return titles;
    }

    private static Fragment page(MainActivity main) {
        // The ViewPager's current index selects the tab item whose fragment is the page shown.
        return main.mainTabView.tabItems.get(main.mainTabView.viewPager.getCurrentItem()).getFragment();
    }

    private static ConfirmDialog confirmDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ConfirmDialog) return (ConfirmDialog) f;
        return null;
    }

    @Test
    public void driverStartsOnTasksMovesBetweenTabsAndLeavesOnSecondBack() throws Exception {
        MainActivity main = MainScreen.open(standIn, "13800000001", "Driver123");
        assertEquals(List.of("首页", "任务", "我的"), tabs(main));
        assertTrue(page(main) instanceof DispatchHomeFragment);
        // Cell 0 is 首页; MainScreen.settle runs after each switch so the page change finishes
        // before the check.
        main.mainTabView.mainTabView.getChildAt(0).performClick();
        MainScreen.settle();
        assertTrue(page(main) instanceof HomeFragment);
        main.mainTabView.mainTabView.getChildAt(2).performClick();
        MainScreen.settle();
        assertTrue(page(main) instanceof MineFragment);

        // The driver had logged in before, so no prompt; this start is recorded
        assertEquals(null, confirmDialog(main));
        // users[0] on the server is this driver, whose lastLoginTime must begin with today's date
        // in the yyyy-MM-dd form that LocalDate.toString gives.
        String lastLogin = standIn.server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("lastLoginTime").getAsString();
        assertTrue(lastLogin, lastLogin.startsWith(LocalDate.now().toString()));

        // The first back press only toasts a hint; the second, with no looper idle in between,
        // finishes the activity.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次返回键退出"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void visitorWithoutVehicleOrLastLoginIsAskedToSetAPassword() throws Exception {
        MainActivity main = MainScreen.open(standIn, "13800000002", "123456");
        assertEquals(List.of("首页", "我的"), tabs(main));
        assertTrue(page(main) instanceof HomeFragment);
        ConfirmDialog dialog = confirmDialog(main);
        // The message view is found by its tag, ConfirmDialog.BUNDLE_KEY_MESSAGE.
        assertEquals("建议修改密码", ((TextView) dialog.getView().findViewWithTag(ConfirmDialog.BUNDLE_KEY_MESSAGE)).getText().toString());
        ArrayList<View> ok = new ArrayList<>();
        dialog.getView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Confirming starts SetPasswordActivity, which is submitted with a matching password and
        // confirmation.
        ok.get(0).performClick();
        SetPasswordActivity setPassword = (SetPasswordActivity) StandInRule.openStarted();
        SetPasswordActivityTest.submit(setPassword, "Abcd1234", "Abcd1234");
        StandInRule.waitUntil(setPassword::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // users[1] is the visitor, and the server now holds the new password.
        assertEquals("Abcd1234", standIn.server.state().getAsJsonArray("users").get(1).getAsJsonObject().get("password").getAsString());
    }
}
