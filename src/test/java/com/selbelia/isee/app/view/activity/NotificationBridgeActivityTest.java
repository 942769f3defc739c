/*
 * Checks how a tapped system notification is routed. Messages published on the app's topics make
 * the main screen post notifications. tap finds one by title, fires its content intent and builds
 * the bridge from the intent that fires. The bridge starts a screen chosen by the notification
 * type and, for tasks, by the task's record on the StandInRule server, and then finishes. When the
 * lookup fails, it stays open with a toast.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.TaskStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tapping a system notification opens the bridge, which routes by its type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBridgeActivityTest {

    /**
     * Topic prefix for one vehicle's business messages; task and charge messages are published
     * under it with a suffix.
     */
    static final String VEHICLE = "isee/vehicle/business/" + MainActivityRealtimeTest.VIN + "/";

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Waits for the notification titled title, taps it and opens the bridge it starts. */
    static NotificationBridgeActivity tap(String title) throws Exception {
        // Posting is asynchronous, so this waits first, then calls find again because the lambda's
        // result is not kept.
        StandInRule.waitUntil(() -> find(title) != null);
        find(title).contentIntent.send();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The content intent must target the bridge, and the bridge is then built from that same
        // intent so its extras reach it.
        assertEquals(NotificationBridgeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationBridgeActivity.class, intent).setup().get();
    }

    /**
     * Returns the first notification whose title matches exactly, or null while none does.
     */
    static Notification find(String title) {
        for (Notification n : MainActivityRealtimeTest.notifications()) {
            if (title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    /** The screen the bridge opened, once it has; the bridge closes behind it. */
    static Intent opened(NotificationBridgeActivity bridge) {
        // peek leaves the intent queued so getNextStartedActivity below can still take it, and by
        // then the bridge must already be finishing.
        StandInRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(bridge.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    void publishTask(int taskId) throws Exception {
        // Task payloads differ only in id and name, so where each one leads depends on the
        // server's state for that task.
        standIn.publish(VEHICLE + "task", "ISEE_VEHICLE_BUSINESS_TASK",
                "{\"taskId\":" + taskId + ",\"taskName\":\"T" + taskId + "\",\"content\":\"go\",\"order\":\"CHANGE\"}", 0);
    }

    @Test
    public void aTaskNotificationOpensTheTaskAsItNowStands() throws Exception {
        MainActivityRealtimeTest.openMain(standIn);
        publishTask(1001);
        StandInRule.waitUntil(() -> find("调度任务通知:T1001") != null);
        publishTask(1005);
        StandInRule.waitUntil(() -> find("调度任务通知:T1005") != null);
        // the older notification still opens its own task
        Intent detail = opened(tap("调度任务通知:T1001"));
        assertEquals(DispatchTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(TaskStatus.TODAY, detail.getSerializableExtra("TASK_STATUS"));
        // The id comes through even with several task notifications posted, so each notification
        // keeps its own intent.
        assertEquals(1001, detail.getIntExtra("DISPATCH_TASK_ID", 0));

        publishTask(1002);
        Intent inProgress = opened(tap("调度任务通知:T1002"));
        // From the same kind of payload, task 1002 goes to the in-progress screen instead of the
        // detail screen.
        assertEquals(DispatchTaskInProgressActivity.class.getName(), inProgress.getComponent().getClassName());
        assertEquals(1002, inProgress.getIntExtra("DISPATCH_TASK_ID", 0));

        Intent history = opened(tap("调度任务通知:T1005"));
        assertEquals(TaskStatus.HISTORY, history.getSerializableExtra("TASK_STATUS"));
        assertEquals(1005, history.getIntExtra("DISPATCH_TASK_ID", 0));
    }

    @Test
    public void handoverAndChargeNotificationsOpenTheirScreens() throws Exception {
        MainActivityRealtimeTest.openMain(standIn);
        // A handover arrives on the user's notify topic rather than the vehicle topic, and the
        // receive screen gets the task id from appNotice.
        standIn.publish("isee/user/notify/handover/1", "ISEE_USER_HANDOVER",
                "{\"handoverId\":3,\"appNotice\":{\"id\":8,\"introduce\":\"李师傅向您交班\",\"taskId\":1002,\"type\":1}}", 0);
        Intent receive = opened(tap("交接班通知"));
        assertEquals(ChangeShiftReceiveActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals(1002, receive.getIntExtra("DISPATCH_TASK_ID", 0));

        standIn.publish(VEHICLE + "charge", "ISEE_VEHICLE_BUSINESS_CHARGE",
                "{\"content\":\"请前往换电站\",\"order\":\"PUBLISH\",\"taskId\":1002,\"taskName\":\"C1\"}", 0);
        assertEquals(ReplaceBatteryListActivity.class.getName(), opened(tap("补能计划通知:C1")).getComponent().getClassName());
    }

    @Test
    public void aTaskTheServerLacksShowsItsErrorUntilARetryFindsIt() throws Exception {
        MainActivityRealtimeTest.openMain(standIn);
        publishTask(1099);
        NotificationBridgeActivity bridge = tap("调度任务通知:T1099");
        StandInRule.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("任务不存在", ShadowToast.getTextOfLatestToast());
        // With the task absent on the server, the bridge shows the toast and stays open.
        assertTrue(!bridge.isFinishing());

        // deepCopy keeps the seeded entry unchanged; the copy gets id 1099 and is appended to the
        // live server state, so the next lookup finds it.
        JsonObject task = standIn.server.state().getAsJsonArray("tasks").get(0).getAsJsonObject().deepCopy();
        task.addProperty("taskId", 1099);
        standIn.server.state().getAsJsonArray("tasks").add(task);
        // Tapping the first row of the bridge's list retries the lookup, which now leads to the
        // detail screen.
        bridge.recyclerView.getChildAt(0).performClick();
        assertEquals(DispatchTaskDetailActivity.class.getName(), opened(bridge).getComponent().getClassName());
    }
}
