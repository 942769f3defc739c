/*
 * Tests the set-name screen. It opens with the account's current name and a count of characters
 * out of 24. It saves an edited name both to the server and to the UserSession. It refuses empty
 * and one-character names without closing.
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

import app.user.session.UserSession;

/** 设置姓名 and its length checks. */
@RunWith(RobolectricTestRunner.class)
public class SetNameActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private String serverName() {
        // Reads the name the server holds for its first user, the account these tests sign in as.
        return standIn.server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("name").getAsString();
    }

    @Test
    public void newNameIsSavedAndTheScreenCloses() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        SetNameActivity a = Robolectric.buildActivity(SetNameActivity.class).setup().get();
        assertEquals("张师傅", a.nameEdit.getText().toString());
        // The counter counts characters: a three-character name shows 3/24, and adding one
        // character gives 4/24.
        assertEquals("3/24", a.countText.getText().toString());
        a.nameEdit.setText("张大师傅");
        assertEquals("4/24", a.countText.getText().toString());
        StandInRule.clickText(a.getWindow().getDecorView(), "完成");
        StandInRule.waitUntil(a::isFinishing);
        assertEquals("张大师傅", serverName());
        assertEquals("张大师傅", UserSession.getInstance().getUserInfo().getName());
    }

    @Test
    public void checksTheLength() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        SetNameActivity a = Robolectric.buildActivity(SetNameActivity.class).setup().get();
        a.nameEdit.setText("");
        StandInRule.clickText(a.getWindow().getDecorView(), "完成");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        a.nameEdit.setText("张");
        StandInRule.clickText(a.getWindow().getDecorView(), "完成");
        // A single character is below the minimum of 2, so it gets the range toast rather than the
        // empty-name one.
        assertEquals("请设置2-24个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }
}
