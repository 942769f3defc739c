/*
 * Checks the notice detail screen two ways. Opened from the first task row of the notice centre,
 * it shows the order and its notices, and reading them lowers the centre's unread count from 3 to
 * 1. Opened directly for task 1099, it shows the server's error until the test adds that task and
 * a retry finds it. Both tests sign in first and reuse NoticeActivityTest's list lookup and row
 * wait.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.fragment.NoticeTaskFragment;

/** A task's notices, read from the notice centre, lower the unread count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NoticeDetailActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aTaskRowShowsTheOrderAndItsNoticesAndReadsThem() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView rows = NoticeActivityTest.list(notice, NoticeTaskFragment.class);
        NoticeActivityTest.waitForRows(rows, 3);
        // Row 0 is task 1002, the task with the newest notice.
        rows.getChildAt(0).performClick();

        NoticeDetailActivity detail = (NoticeDetailActivity) StandInRule.openStarted();
        // The detail list must hold three rows before its text is checked for the title, the order
        // and a notice.
        NoticeActivityTest.waitForRows(detail.recyclerView, 3);
        String shown = StandInRule.textOf(detail);
        assertTrue(shown, shown.contains("通知详情") && shown.contains("请前往东湖料场装货") && shown.contains("东湖料场排队车辆较多"));
        // The notice centre stays alive behind the detail screen, so its title can be polled for
        // the lowered count.
        assertEquals(1002, detail.orderDetail.getTaskId());
        // the two notices of task 1002 are read now: one unread notice is left
        StandInRule.waitUntil(() -> StandInRule.textOf(notice).contains("通知中心(1)"));
    }

    @Test
    public void aTaskTheServerLacksShowsItsErrorUntilARetryFindsIt() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        // The server has no task with this id, so the first load ends in its error toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class).putExtra("DISPATCH_TASK_ID", 1099);
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        StandInRule.waitUntil(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Copies the second task on the server and renumbers it 1099, so that the next load finds
        // it.
        JsonObject task = standIn.server.state().getAsJsonArray("tasks").get(1).getAsJsonObject().deepCopy();
        task.addProperty("taskId", 1099);
        standIn.server.state().getAsJsonArray("tasks").add(task);
        // Tapping the first row after the error loads the task again; the wait ends once
        // orderDetail holds task 1099.
        detail.recyclerView.getChildAt(0).performClick();
        StandInRule.waitUntil(() -> detail.orderDetail != null && detail.orderDetail.getTaskId() == 1099);
    }
}
