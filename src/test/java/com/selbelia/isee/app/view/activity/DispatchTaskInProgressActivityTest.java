/*
 * Checks the in-progress page of task 1002: its text, the map markers and outlines drawn from the
 * first answers, the unread badge kept current by a 30 s refresh, the envelope that opens the
 * task's notices, and the status-change events that close it. open is public and static because
 * the prompt and weight tests open the page through it too. It returns only after the vehicle
 * list, the name and the trip count are filled and the map helper has drawn. myVehicle picks the
 * driver's vehicle marker out of the helper's markers.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.comm.map.MapMarkerType;
import com.selbelia.isee.app.entity.comm.map.MapMarkerVehicleWrapObject;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util.CoordinateTransform;
import app.util.EventBusUtils;

/** A task in progress, its map, its 30 s refresh, the envelope, and what closes it. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskInProgressActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Opens the task from the given screen, as the task list and detail pages do, and waits for its first answers. */
    public static DispatchTaskInProgressActivity open(Activity from, int taskId) throws Exception {
        DispatchTaskInProgressActivity.start(from, taskId);
        DispatchTaskInProgressActivity page = (DispatchTaskInProgressActivity) StandInRule.openStarted();
        // These three values come from separate answers, so the page counts as loaded only once
        // all of them are filled.
        StandInRule.waitUntil(() -> !page.vins.isEmpty() && page.sheetView.nameView.getText().length() > 0
                && page.sheetView.taskCountView.getText().length() > 0);
        page.mapHelper.executor.submit(() -> { }).get(); // the map helper's model work done,
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // it draws on its next tick
        return page;
    }

    /**
     * Returns the first marker whose attached object is a vehicle wrap of type VEHICLE, so other
     * markers on the map are skipped.
     */
    static Marker myVehicle(DispatchTaskInProgressActivity page) {
        for (Marker m : page.mapHelper.markers) {
            if (m.getObject() instanceof MapMarkerVehicleWrapObject
                    && ((MapMarkerVehicleWrapObject) m.getObject()).getMapMarkerType() == MapMarkerType.VEHICLE) return m;
        }
        // Failing with an AssertionError gives the test a clear reason instead of a null marker
        // later.
        throw new AssertionError("no vehicle marker");
    }

    @Test
    public void showsTheTaskOnTheMapRefreshesAndOpensItsNotices() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        DispatchTaskInProgressActivity page = open(Robolectric.setupActivity(Activity.class), 1002);
        String shown = StandInRule.textOf(page);
        assertTrue(shown, shown.contains("东湖料场-南港码头 碎石转运") && shown.contains("东湖料场 3 号口装货")
                && shown.contains("1趟共30.5吨") && shown.contains("30.5/120.0吨"));
        StandInRule.waitUntil(() -> "2".equals(page.messageCountView.countText.getText().toString()));
        // the vehicle in map coordinates, the fence it stands in as an outline, the other as a point with its name
        double[] gcj = CoordinateTransform.wgs84ToGcj02(31.2304, 121.4737);
        LatLng at = myVehicle(page).getPosition();
        assertEquals(gcj[0], at.latitude, 1e-6);
        assertEquals(gcj[1], at.longitude, 1e-6);
        assertEquals(1, page.mapHelper.polygons.size());
        assertEquals(3 + 2, page.mapHelper.markers.size());

        // the back end marks a notice read: the badge follows on the next 30 s refresh
        for (JsonElement n : standIn.server.state().getAsJsonArray("notices")) {
            // Marks notice 5001 read by user 1 on the server only, so the page learns of it solely
            // through its refresh.
            if (n.getAsJsonObject().get("id").getAsInt() == 5001) n.getAsJsonObject().getAsJsonArray("readBy").add(1);
        }
        // Clock after open is at 1 s; 28 more make 29 s, short of the 30 s refresh, so the badge
        // still reads 2. One more second reaches 30 s, the refresh runs, and the badge drops to 1.
        ShadowLooper.idleMainLooper(28, TimeUnit.SECONDS); // open() has moved the clock 1 s already
        assertEquals("2", page.messageCountView.countText.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StandInRule.waitUntil(() -> "1".equals(page.messageCountView.countText.getText().toString()));

        page.findViewById(R.id.btn_envelope).performClick();
        // The badge is hidden as soon as the envelope is tapped, before the notices page loads
        // anything.
        assertFalse(page.messageCountView.countContainer.isShown());
        Intent notices = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), notices.getComponent().getClassName());
        // The notices page gets the task id as DISPATCH_TASK_ID; 0 here would mean the extra was
        // missing.
        assertEquals(1002, notices.getIntExtra("DISPATCH_TASK_ID", 0));
    }

    @Test
    public void closesOnlyWhenItsOwnTaskIsRecalledOrHandedOver() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        Activity from = Robolectric.setupActivity(Activity.class);
        DispatchTaskInProgressActivity page = open(from, 1002);
        // A recall of another task and a confirm of this one leave the page open; only a recall or
        // shift hand-over of task 1002 closes it.
        EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.RECALL, 1001));
        EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.CONFIRM, 1002));
        assertFalse(page.isFinishing());
        EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.RECALL, 1002));
        assertTrue(page.isFinishing());

        // The page is opened again from the same caller to check the hand-over case on a fresh
        // page.
        DispatchTaskInProgressActivity again = open(from, 1002);
        EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.CHANGE_SHIFT_SEND, 1002));
        assertTrue(again.isFinishing());
    }
}
