/*
 * Checks the prompts that the back end pushes over MQTT onto an open
 * DispatchTaskInProgressActivity for task 1002. open goes through MainActivity so the driver's
 * MQTT session is up, then reuses DispatchTaskInProgressActivityTest.open. Each test publishes
 * with StandInRule.publish on a vehicle or organisation topic. It then finds the cell with
 * prompt(), which polls promptView.cells for a showing cell whose title equals the tip, and checks
 * the cell's button label, the speech heard through spoken(), the map helper's fences or vehicles,
 * the next started activity, and notice read marks through readBy on the server state. One test
 * drives DispatchTaskInProgressPromptView alone to cover a prompt queued before the view is
 * attached.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.google.gson.JsonElement;
import com.selbelia.isee.app.MapRecorder;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.map.FenceMapStyleType;
import com.selbelia.isee.app.entity.comm.map.FenceWrap;
import com.selbelia.isee.app.entity.comm.map.VehicleWrap;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptCellView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.manager.MqttManager;
import app.manager.TtsPlayer;
import app.user.session.AppSettings;
import app.util.CoordinateTransform;

/** The back end's live prompts on the task in progress, through the local MQTT broker. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskInProgressActivityPromptTest {

    static final String VIN = "LSVAU2180N2000001";
    /**
     * Prefix of the vehicle's business topics; tests append fence, taskApp or chargeApp, and the
     * payloads carry the same VIN.
     */
    static final String VEHICLE = "isee/vehicle/business/" + VIN + "/";

    @Rule
    public StandInRule standIn = new StandInRule();

    /** The main screen connects the driver's MQTT session; the task is opened from there. */
    private DispatchTaskInProgressActivity open() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tests publish only after this, once the session opened by MainActivity reports
        // connected.
        StandInRule.waitUntil(() -> MqttManager.getInstance().isConnected());
        // Drops any activity MainActivity started during setup, so the next started intent read
        // later is the task page or one opened from it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return DispatchTaskInProgressActivityTest.open(main, 1002);
    }

    /** The shown prompt with this tip, once it has arrived. */
    private static DispatchTaskInProgressPromptCellView prompt(DispatchTaskInProgressActivity page, String tip) {
        // A one-element array lets the lambda hand the found cell back, since a lambda can only
        // capture effectively final locals.
        DispatchTaskInProgressPromptCellView[] found = new DispatchTaskInProgressPromptCellView[1];
        StandInRule.waitUntil(() -> {
            for (DispatchTaskInProgressPromptCellView cell : page.promptView.cells) {
                // getText returns a CharSequence, hence contentEquals; if several showing cells
                // share the tip, the last one in cells wins.
                if (cell.isShowing() && tip.contentEquals(cell.titleView.getText())) found[0] = cell;
            }
            return found[0] != null;
        });
        // Callers click the returned cell, so the slide-in is given time to finish first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // slid in
        return found[0];
    }

    private static List<String> spoken() throws Exception {
        // The player's TextToSpeech sits in a private field named tts; reflection reaches it, and
        // renaming that field makes getDeclaredField throw and these tests fail.
        Field tts = TtsPlayer.class.getDeclaredField("tts");
        tts.setAccessible(true);
        // Robolectric's TextToSpeech shadow keeps every text passed to speak, in order.
        return shadowOf((TextToSpeech) tts.get(TtsPlayer.getInstance())).getSpokenTextList();
    }

    /**
     * Builds a fence message for task 1002 with one fence, 202, outlined by three points; status
     * goes into vehicleFenceNotice.status, and the tests pair 1 with an arrival tip and 0 with a
     * leaving tip. The tip is spliced in raw, so it must contain no quote or backslash.
     */
    private static String fence(String tip, int status) {
        return "{\"vin\":\"" + VIN + "\",\"taskId\":1002,\"appNoticeEntity\":{\"id\":5002,\"downTips\":\"" + tip + "\",\"type\":1,\"status\":1},"
                + "\"noticeTipTypeDto\":{\"lastingTime\":0,\"needOption\":true,\"noticeType\":1},"
                + "\"vehicleFenceNotice\":{\"fenceId\":202,\"fenceName\":\"南港码头\",\"fenceType\":1,\"status\":" + status + ",\"vin\":\"" + VIN + "\"},"
                + "\"vehicleNoticeList\":[{\"id\":1,\"vin\":\"" + VIN + "\",\"fenceId\":202,\"dataTime\":\"2099-01-01 00:00:00\",\"latitude\":31.246,\"longitude\":121.507}],"
                + "\"fenceNoticeList\":[{\"fenceId\":202,\"electricFenceName\":\"南港码头\",\"electricFenceType\":2,\"latitude\":31.246,\"longitude\":121.507,"
                + "\"positionList\":[{\"latitude\":31.245,\"longitude\":121.506},{\"latitude\":31.245,\"longitude\":121.508},{\"latitude\":31.247,\"longitude\":121.508}]}]}";
    }

    @Test
    public void aFencePromptIsSpokenRedrawsTheFencesAndLeadsToTheTripWeights() throws Exception {
        DispatchTaskInProgressActivity page = open();
        standIn.publish(VEHICLE + "fence", "ISEE_VEHICLE_BUSINESS_FENCE", fence("已到达南港码头，请录入载重", 1), 0);
        DispatchTaskInProgressPromptCellView cell = prompt(page, "已到达南港码头，请录入载重");
        // An arrival prompt (status 1) offers 录入.
        assertEquals("录入", StandInRule.textOf(cell.actionContainer).trim());
        assertTrue(spoken().contains("已到达南港码头，请录入载重"));
        // Awaiting a no-op submitted to the map helper's executor lets the work queued before it
        // run before fences is read.
        page.mapHelper.executor.submit(() -> { }).get();
        FenceWrap drawn = page.mapHelper.fences.get(0);
        // The message lists a single fence, so exactly one is drawn, as a polygon from its three
        // points.
        assertEquals(1, page.mapHelper.fences.size());
        assertEquals(202, drawn.getFenceId());
        assertEquals(FenceMapStyleType.POLYGON, drawn.getFenceMapStyleType());

        cell.actionContainer.performClick();
        // The activity is started asynchronously after the click, so the test waits for it to be
        // queued before reading it.
        StandInRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(EnterCarryingCapacityInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPromptsButtonDoesItsOwnThingAndTheVoiceFollowsItsSwitch() throws Exception {
        // Voice is switched off before the page opens, which is what the spoken() check at the end
        // relies on.
        AppSettings.getInstance().setVoiceBroadcastEnabled(false);
        DispatchTaskInProgressActivity page = open();
        standIn.publish(VEHICLE + "fence", "ISEE_VEHICLE_BUSINESS_FENCE", fence("已离开南港码头", 0), 0);
        standIn.publish(VEHICLE + "taskApp", "ISEE_VEHICLE_BUSINESS_TASK_APP",
                "{\"appNotice\":{\"downTips\":\"开始装货\",\"taskId\":1002,\"type\":1,\"vin\":\"" + VIN + "\"}}", 0);
        // This notice comes on the organisation topic and has id 5001, which the server counts
        // among the unread notices shown on the envelope.
        standIn.publish("isee/org/business/10/taskApp", "ISEE_ORG_BUSINESS_TASK_APP",
                "{\"appNotice\":{\"id\":5001,\"downTips\":\"请前往东湖料场装货\",\"taskId\":1002,\"type\":1},\"noticeTipTypeDto\":{\"lastingTime\":0}}", 0);

        // 确认 and the vehicle's 确定 only close their prompt
        DispatchTaskInProgressPromptCellView fence = prompt(page, "已离开南港码头");
        // A leaving prompt (status 0) offers 确认 instead of 录入.
        assertEquals("确认", StandInRule.textOf(fence.actionContainer).trim());
        fence.actionContainer.performClick();
        DispatchTaskInProgressPromptCellView task = prompt(page, "开始装货");
        task.actionContainer.performClick();
        // One second lets both prompts slide out before their visibility is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(fence.isShowing() || task.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(spoken().contains("已离开南港码头"));

        // the organisation's 确定 marks its notice read: the envelope counts one less
        StandInRule.waitUntil(() -> "2".equals(page.messageCountView.countText.getText().toString()));
        prompt(page, "请前往东湖料场装货").actionContainer.performClick();
        StandInRule.waitUntil(() -> "1".equals(page.messageCountView.countText.getText().toString()));
        // The server records reader 1, the id this sign-in gets, on notice 5001.
        assertTrue(readBy(5001).contains(1));

        // the charge prompt's 确定 marks read too, and opens the swap stations
        standIn.publish(VEHICLE + "chargeApp", "ISEE_VEHICLE_BUSINESS_CHARGE_APP",
                "{\"appNotice\":{\"id\":5002,\"type\":2,\"downTips\":\"电量低，请前往换电\",\"vin\":\"" + VIN + "\"},\"noticeTipTypeDto\":{\"lastingTime\":15}}", 0);
        prompt(page, "电量低，请前往换电").actionContainer.performClick();
        // Unread count goes 2, then 1, then 0, and at 0 the badge container is hidden rather than
        // showing 0.
        StandInRule.waitUntil(() -> !page.messageCountView.countContainer.isShown()); // none unread now
        assertTrue(readBy(5002).contains(1));
        assertEquals(ReplaceBatteryListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPromptThatComesBeforeThePageIsShownKeepsItsCell() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DispatchTaskInProgressPromptView promptView = new DispatchTaskInProgressPromptView(activity);
        // Queued before setContentView, so the view has no window yet.
        promptView.enqueue(DispatchTaskInProgressPromptView.PromptItem.loading("已到达南港码头", "录入", null, null));
        activity.setContentView(promptView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        promptView.enqueue(DispatchTaskInProgressPromptView.PromptItem.loading("已离开南港码头", "知道了", null, null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String shown = StandInRule.textOf(promptView);
        // The shown text is the failure message, so a miss prints what was actually on screen.
        assertTrue(shown, shown.contains("已到达南港码头") && shown.contains("已离开南港码头"));
    }

    @Test
    @Config(shadows = MapRecorder.class)
    public void theVehiclesStateMovesItOnTheMap() throws Exception {
        DispatchTaskInProgressActivity page = open();
        standIn.publish("isee/vehicle/state/" + VIN + "/soc", "ISEE_VEHICLE_STATE_SOC",
                "{\"vin\":\"" + VIN + "\",\"license_plate_number\":\"沪A·D12345\",\"latitude\":\"31.2400\",\"longitude\":\"121.4800\","
                        + "\"date_time\":\"2099-01-01 00:00:00\",\"direction\":90,\"soc\":80.0}", 0);
        // The state message carries WGS-84 coordinates as strings; the page is expected to show
        // them converted to GCJ-02, and the == comparison below holds only if it uses this same
        // conversion.
        double[] gcj = CoordinateTransform.wgs84ToGcj02(31.2400, 121.4800);
        StandInRule.waitUntil(() -> {
            // vehicles is read from the test thread while the map helper may be changing it, so
            // the read is made under the helper's lock.
            synchronized (page.mapHelper.lock) {
                for (VehicleWrap v : page.mapHelper.vehicles) if (v.getLatLng().latitude == gcj[0] && v.getLatLng().longitude == gcj[1]) return true;
            }
            return false;
        });
        assertEquals(gcj[0], page.mapHelper.centerLatLng.latitude, 0);
        // Awaiting a no-op on the executor and then idling the main looper lets the camera move
        // that follows the vehicle run before it is checked.
        page.mapHelper.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        MapRecorder map = MapRecorder.of(page.mapHelper.map); // the camera follows, moved on the main thread
        assertEquals(gcj[0], map.cameraTargets.get(map.cameraTargets.size() - 1).latitude, 0);
        // Every recorded camera move must have run on the main looper's thread.
        for (Thread t : map.cameraThreads) assertEquals(Looper.getMainLooper().getThread(), t);
    }

    /**
     * Collects the reader ids stored on the server for one notice, or an empty list if no notice
     * has that id.
     */
    private List<Integer> readBy(int noticeId) {
        List<Integer> ids = new java.util.ArrayList<>();
        for (JsonElement n : standIn.server.state().getAsJsonArray("notices")) {
            if (n.getAsJsonObject().get("id").getAsInt() == noticeId) {
                for (JsonElement id : n.getAsJsonObject().getAsJsonArray("readBy")) ids.add(id.getAsInt());
            }
        }
        return ids;
    }
}
