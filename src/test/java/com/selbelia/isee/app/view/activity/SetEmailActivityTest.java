/*
 * Tests the set-email screen with two accounts. One has no email: it starts with the clear button
 * hidden, and a new address is saved to the server, after which the screen finishes. The other
 * starts prefilled, and it is cleared and then refused for empty and malformed input.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设置邮箱, its clear button and checks. */
@RunWith(RobolectricTestRunner.class)
public class SetEmailActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void newEmailIsSavedAndTheScreenCloses() throws Exception {
        standIn.signIn("13800000002", "123456");
        SetEmailActivity a = Robolectric.buildActivity(SetEmailActivity.class).setup().get();
        assertEquals(View.GONE, a.clearButton.getVisibility());
        a.emailEdit.setText("li@example.com");
        StandInRule.clickText(a.getWindow().getDecorView(), "完成");
        StandInRule.waitUntil(a::isFinishing);
        // The account signed in here is the second entry in the server's user list, hence index 1.
        assertEquals("li@example.com", standIn.server.state().getAsJsonArray("users").get(1).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void clearsAndChecksTheAddress() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        SetEmailActivity a = Robolectric.buildActivity(SetEmailActivity.class).setup().get();
        assertEquals("zhang@example.com", a.emailEdit.getText().toString());
        a.clearButton.performClick();
        assertEquals("", a.emailEdit.getText().toString());
        assertEquals(View.GONE, a.clearButton.getVisibility());
        StandInRule.clickText(a.getWindow().getDecorView(), "完成");
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        // An address with no @ gets the malformed-address toast, and the screen stays open.
        a.emailEdit.setText("zhang.example.com");
        StandInRule.clickText(a.getWindow().getDecorView(), "完成");
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }
}
