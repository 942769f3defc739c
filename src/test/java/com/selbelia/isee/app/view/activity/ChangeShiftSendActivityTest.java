/*
 * Hands over today task 1001 from driver user 1 to another driver of the same vehicle. detail()
 * signs in as user 1 and opens the task detail through its static start. The first test taps 换班
 * and waits for the send screen. It checks that the driver picker rejects confirming with no
 * choice and leaves out the signed-in driver. It then picks the other driver and checks that both
 * screens finish and the server moves the task to user 3 with handover status 2. The second test
 * cuts the first vehicle's driver list to user 1 alone, then to empty, expecting a distinct toast
 * each time and no screen.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.TaskStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Handing over a today task to the other driver of the vehicle. */
@RunWith(RobolectricTestRunner.class)
public class ChangeShiftSendActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Driver 张师傅 on the detail of today task 1001. */
    private Activity detail() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        DispatchTaskDetailActivity.start(Robolectric.setupActivity(Activity.class), TaskStatus.TODAY, 1001);
        return StandInRule.openStarted();
    }

    @Test
    public void handingOverMovesTheTaskToTheChosenDriver() throws Exception {
        Activity detail = detail();
        StandInRule.clickText(detail.getWindow().getDecorView(), "换班");
        // The send screen may be started after a server answer rather than within the tap, so the
        // test waits for a recorded intent before openStarted.
        StandInRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChangeShiftSendActivity send = (ChangeShiftSendActivity) StandInRule.openStarted();
        StandInRule.waitUntil(() -> StandInRule.textOf(send).contains("东湖料场-南港码头 砂石转运"));
        assertTrue(StandInRule.textOf(send).contains("我要换班"));

        StandInRule.clickText(send.getWindow().getDecorView(), "选择接班司机");
        View picker = StandInRule.latestDialog();
        assertTrue(StandInRule.textOf(picker).contains("选择交班司机"));
        StandInRule.clickText(picker, "确定");
        // Confirming with nothing picked only shows a toast; the picker stays open for the next
        // clicks.
        assertEquals("请选择交班司机", ShadowToast.getTextOfLatestToast());
        // The signed-in driver is not offered as a receiver, so no text in the picker shows that
        // name.
        assertTrue(!StandInRule.textOf(picker).contains("张师傅"));
        StandInRule.clickText(picker, "王师傅");
        StandInRule.clickText(picker, "确定");

        StandInRule.waitUntil(() -> "您已交班，请好好休息吧!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful handover closes the send screen and also the detail screen it came from.
        assertTrue(send.isFinishing() && detail.isFinishing());
        JsonObject task = standIn.task(1001);
        assertEquals(3, task.get("userId").getAsInt());
        assertEquals(2, task.get("handoverStatus").getAsInt());
    }

    @Test
    public void handOverNeedsAnotherDriverOnTheVehicle() throws Exception {
        Activity detail = detail();
        JsonObject vehicle = standIn.server.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // A list holding only id 1, the signed-in driver, leaves nobody to hand the task to.
        JsonArray alone = new JsonArray();
        alone.add(1);
        vehicle.add("driverIds", alone);
        StandInRule.clickText(detail.getWindow().getDecorView(), "换班");
        StandInRule.waitUntil(() -> "当前车辆仅有您一位司机".equals(ShadowToast.getTextOfLatestToast()));

        // An empty driver list is a separate case with its own toast.
        vehicle.add("driverIds", new JsonArray());
        StandInRule.clickText(detail.getWindow().getDecorView(), "换班");
        StandInRule.waitUntil(() -> "暂无司机数据".equals(ShadowToast.getTextOfLatestToast()));
        // One more idle lets anything still queued after the toast run, so the null check also
        // rules out a screen started late.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
