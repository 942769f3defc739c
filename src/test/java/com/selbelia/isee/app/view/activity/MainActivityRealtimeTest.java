/*
 * Checks the driver's MQTT session that the main screen opens. The test instance registers on the
 * default EventBus to record the app's arrival and status events, then publishes on vehicle, org
 * and user topics through StandInRule. It compares the recorded events, the posted notifications
 * and the envelope badge against the messages sent. openMain signs the driver in and returns only
 * once MqttManager is connected, and the notice tests reuse it. The last test covers the task
 * notification channel and three outcomes of the notification permission.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.event.AppMqttMessageArrivedEvent;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.mqtt.base.MqttTopicEnum;
import com.selbelia.isee.app.widget.MessageCountView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.manager.MqttManager;
import app.ui.dialog.ActionConfirmDialog;
import app.ui.fragment.MainScreen;
import app.user.session.SessionManager;

/** The driver's MQTT session from the main screen, through the local mosquitto. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRealtimeTest {

    static final String VIN = "LSVAU2180N2000001";

    @Rule
    public StandInRule standIn = new StandInRule();

    /** What the app posted on its event bus. */
    public final List<Object> events = new ArrayList<>();

    /**
     * Both handlers append in arrival order, and the tests read the list by type and by position.
     */
    @Subscribe
    public void onEvent(AppMqttMessageArrivedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(DispatchTaskStatusChangeEvent event) {
        events.add(event);
    }

    /**
     * The default EventBus is process-wide, so a registered test instance has to be removed here
     * or it would go on receiving events.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Collects title/text pairs into a TreeSet, so the set prints sorted whatever the posting
     * order, and equal pairs collapse into one.
     */
    static Set<String> titles() {
        Set<String> titles = new TreeSet<>();
        for (Notification n : notifications()) {
            titles.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + "/" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return titles;
    }

    static ActivityController<MainActivity> openMain(StandInRule standIn) throws Exception {
        standIn.signIn("13800000001", "Driver123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Returns only after connecting, so the publishes that follow have a live session to
        // reach.
        StandInRule.waitUntil(() -> MqttManager.getInstance().isConnected());
        return main;
    }

    @Test
    public void everySubscribedTopicReachesItsHandler() throws Exception {
        EventBus.getDefault().register(this);
        ActivityController<MainActivity> main = openMain(standIn);
        MessageCountView badge = main.get().findViewById(R.id.message_count_view);
        // Before anything is published, the badge must show the three notices the server already
        // holds.
        StandInRule.waitUntil(() -> "3".equals(StandInRule.textOf(badge).trim()));
        // the back end stores a notice with its message
        standIn.server.state().getAsJsonArray("notices").add(JsonParser.parseString("{\"id\":9001,\"taskId\":1002,\"vin\":\""
                + VIN + "\",\"type\":1,\"introduce\":\"新消息\",\"eventTime\":\"2099-01-01 00:00:00\",\"readBy\":[]}"));

        // Vehicle topics carry the VIN, and org topics carry the segment 10.
        String vehicle = "isee/vehicle/business/" + VIN + "/", org = "isee/org/business/10/";
        // One message goes to each business topic, eleven in all, each with 0 as its last
        // argument.
        standIn.publish(vehicle + "task", "ISEE_VEHICLE_BUSINESS_TASK", "{\"taskId\":1001,\"taskName\":\"T1\",\"content\":\"go\",\"order\":\"PUBLISH\"}", 0);
        standIn.publish(vehicle + "charge", "ISEE_VEHICLE_BUSINESS_CHARGE", "{\"chargeRecordIds\":[1,2],\"content\":\"charge plan\",\"order\":\"PUBLISH\",\"taskId\":1001,\"taskName\":\"C1\"}", 0);
        standIn.publish(vehicle + "chargeTemporary", "ISEE_VEHICLE_BUSINESS_CHARGE_TEMP", "{\"fenceId\":7,\"fenceName\":\"F7\",\"message\":\"low soc\",\"restSoc\":15}", 0);
        standIn.publish(vehicle + "transport", "ISEE_VEHICLE_BUSINESS_TRANSPORT", "{\"achievedLoad\":30.5,\"completedCount\":3,\"orderNumber\":55,\"taskId\":1002,\"vehicleVin\":\"" + VIN + "\"}", 0);
        standIn.publish(org + "order", "ISEE_ORG_BUSINESS_ORDER", "{\"busOrderId\":9,\"busOrderName\":\"O9\",\"order\":\"CHANGE\"}", 0);
        standIn.publish(org + "task", "ISEE_ORG_BUSINESS_TASK", "{\"order\":\"PUBLISH\",\"taskId\":1001,\"taskName\":\"T1\"}", 0);
        standIn.publish(vehicle + "fence", "ISEE_VEHICLE_BUSINESS_FENCE", "{\"vin\":\"" + VIN + "\",\"taskId\":1002,\"appNoticeEntity\":{\"id\":5,\"downTips\":\"entered fence\",\"type\":1,\"status\":1}}", 0);
        standIn.publish(vehicle + "taskApp", "ISEE_VEHICLE_BUSINESS_TASK_APP", "{\"appNotice\":{\"downTips\":\"start loading\",\"taskId\":1002,\"type\":1}}", 0);
        standIn.publish(org + "taskApp", "ISEE_ORG_BUSINESS_TASK_APP", "{\"appNotice\":{\"id\":6,\"downTips\":\"org tip\",\"taskId\":1002,\"type\":1}}", 0);
        standIn.publish(vehicle + "chargeApp", "ISEE_VEHICLE_BUSINESS_CHARGE_APP", "{\"appNotice\":{\"id\":7,\"type\":2,\"downTips\":\"go swap battery\"}}", 0);
        standIn.publish("isee/user/notify/handover/1", "ISEE_USER_HANDOVER", "{\"handoverId\":3,\"appNotice\":{\"id\":8,\"introduce\":\"driver B hands over\",\"taskId\":1002,\"type\":1}}", 0);

        // At least twelve events are expected: the eleven arrival events counted below plus a
        // status change.
        StandInRule.waitUntil(() -> events.size() >= 12);
        Set<MqttTopicEnum> arrived = new TreeSet<>();
        for (Object e : events) if (e instanceof AppMqttMessageArrivedEvent) arrived.add(((AppMqttMessageArrivedEvent) e).getMqttTopicEnum());
        // Topics are counted once each, so 11 means every publish reached a handler; the SOC topic
        // was never published to.
        assertEquals(11, arrived.size());
        assertFalse(arrived.contains(MqttTopicEnum.ISEE_VEHICLE_STATE_VIN_SOC));
        DispatchTaskStatusChangeEvent status = null;
        // Keeps the last status event; both task publishes name task 1001 with PUBLISH.
        for (Object e : events) if (e instanceof DispatchTaskStatusChangeEvent) status = (DispatchTaskStatusChangeEvent) e;
        assertEquals(DispatchTaskStatusType.PUBLISH, status.getDispatchTaskStatusType());
        assertEquals(1001, status.getDispatchTaskId());

        // Only five of the eleven messages post a notification: task, charge, temporary charge,
        // battery swap and handover, as the titles show.
        StandInRule.waitUntil(() -> notifications().size() == 5);
        assertEquals("[临时补能计划通知:F7/low soc, 交接班通知/driver B hands over, 换电任务系统提醒/go swap battery, "
                + "补能计划通知:C1/charge plan, 调度任务通知:T1/go]", titles().toString());
        // Every notification is posted on the task channel.
        for (Notification n : notifications()) assertEquals("task", n.getChannelId());
        // its notice shows on the envelope
        StandInRule.waitUntil(() -> "4".equals(StandInRule.textOf(badge).trim()));
    }

    @Test
    public void aStaleMessageStillNotifiesButReachesNoScreen() throws Exception {
        EventBus.getDefault().register(this);
        openMain(standIn);
        // Same task topic as before, but the order is RECALL for task 1002, and the last argument
        // is 10 instead of 0.
        standIn.publish("isee/vehicle/business/" + VIN + "/task", "ISEE_VEHICLE_BUSINESS_TASK",
                "{\"taskId\":1002,\"taskName\":\"T2\",\"content\":\"recalled\",\"order\":\"RECALL\"}", 10);
        StandInRule.waitUntil(() -> notifications().size() == 1);
        assertEquals("[调度任务通知:T2/recalled]", titles().toString());
        // The status change is still posted first and the notification still shows, yet no arrival
        // event reaches any screen.
        assertEquals(DispatchTaskStatusType.RECALL, ((DispatchTaskStatusChangeEvent) events.get(0)).getDispatchTaskStatusType());
        for (Object e : events) assertFalse(e instanceof AppMqttMessageArrivedEvent);
    }

    @Test
    public void aSecondConnectLeavesOneSession() throws Exception {
        openMain(standIn);
        // Connecting again on a session that is already open must not add a second subscription,
        // so one publish must give one notification.
        SessionManager.getInstance().connect(RuntimeEnvironment.getApplication());
        standIn.publish("isee/vehicle/business/" + VIN + "/task", "ISEE_VEHICLE_BUSINESS_TASK",
                "{\"taskId\":1001,\"taskName\":\"T1\",\"content\":\"go\",\"order\":\"PUBLISH\"}", 0);
        StandInRule.waitUntil(() -> notifications().size() == 1);
        // The count is checked again after MainScreen.settle, so a late duplicate delivery would
        // raise it above one.
        MainScreen.settle();
        assertEquals(1, notifications().size());
    }

    @Test
    public void theSessionEndsWhenMainCloses() throws Exception {
        // destroy runs the activity's teardown, and the wait confirms that the MQTT connection
        // closes with it.
        openMain(standIn).destroy();
        StandInRule.waitUntil(() -> !MqttManager.getInstance().isConnected());
    }

    @Test
    public void theTaskChannelAndTheNotificationPermission() throws Exception {
        // the visitor has no vehicle, so no MQTT session is left open by the screens below
        standIn.signIn("13800000002", "123456");
        Context app = RuntimeEnvironment.getApplication();
        // Denied before MainActivity is created, so the activity finds the permission not granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The task channel exists once MainActivity is set up, with the name 调度任务 and high
        // importance.
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("task");
        assertEquals("调度任务", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // never asked yet: the system asks
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(null, actionDialog(main));

        // refused before: the dialog leads to the app's notification settings
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        actionDialog(refused).getView().findViewById(R.id.agreeTextView).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // granted: nothing asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the permission is granted, a new screen neither requests it nor shows the dialog.
        assertEquals(null, shadowOf(granted).getLastRequestedPermission());
        assertEquals(null, actionDialog(granted));
    }

    static ActionConfirmDialog actionDialog(MainActivity main) {
        // Returns the first ActionConfirmDialog among the activity's fragments, or null when none
        // is showing.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ActionConfirmDialog) return (ActionConfirmDialog) f;
        return null;
    }
}
