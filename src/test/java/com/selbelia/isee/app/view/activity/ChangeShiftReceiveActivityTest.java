/*
 * Takes over a handed-over task as the receiving driver. open() edits task 1001 in the server's
 * state so it reads as passed from user 1 to user 3 with handover status 2. It then signs in as
 * user 3, starts the receive screen from a bare activity, and waits for the task title to load.
 * One test confirms the takeover through a dialog and checks that the server marks the task
 * confirmed with handover status 3 and that the in-progress screen opens. The other sends an
 * exception report with no photos and checks what the server stored.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.dialog.ExceptionReportDialog;

/** Taking over task 1001 that 张师傅 handed over to 王师傅, and reporting a vehicle exception from here. */
@RunWith(RobolectricTestRunner.class)
public class ChangeShiftReceiveActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private ChangeShiftReceiveActivity open() throws Exception {
        // The task is edited before the sign-in and before the screen opens, so the screen's first
        // request must already find it handed to user 3.
        JsonObject task = standIn.task(1001);
        task.addProperty("fromUserId", 1);
        task.addProperty("userId", 3);
        task.addProperty("handoverStatus", 2);
        standIn.signIn("13800000003", "Driver456");
        // A plain Activity built by Robolectric is only the context for the static start;
        // openStarted then builds the receive screen from the intent it recorded.
        ChangeShiftReceiveActivity.start(Robolectric.setupActivity(Activity.class), 1001);
        ChangeShiftReceiveActivity receive = (ChangeShiftReceiveActivity) StandInRule.openStarted();
        // The task's name is shown only after the server's answer is bound, so the screen title is
        // checked after this wait.
        StandInRule.waitUntil(() -> StandInRule.textOf(receive).contains("东湖料场-南港码头 砂石转运"));
        assertTrue(StandInRule.textOf(receive).contains("任务接班"));
        return receive;
    }

    @Test
    public void takingOverConfirmsAndAcceptsTheTask() throws Exception {
        ChangeShiftReceiveActivity receive = open();
        StandInRule.clickText(receive.getWindow().getDecorView(), "确认接班");
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("确认接班运输任务吗？"));
        StandInRule.clickText(StandInRule.latestDialog(), "确定");
        StandInRule.waitUntil(receive::isFinishing);
        // handoverStatus goes from the 2 set in open() to 3, and isConfirmed becomes 1, both read
        // back from the server's state.
        assertEquals(1, standIn.task(1001).get("isConfirmed").getAsInt());
        assertEquals(3, standIn.task(1001).get("handoverStatus").getAsInt());
        assertEquals(DispatchTaskInProgressActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exceptionReportWithoutPhotosIsSentAtOnce() throws Exception {
        ChangeShiftReceiveActivity receive = open();
        StandInRule.clickText(receive.getWindow().getDecorView(), "异常上报");
        // The report dialog is a fragment, so it is found by type among the support fragment
        // manager's fragments; get() fails the test if none was added.
        ExceptionReportDialog report = (ExceptionReportDialog) receive.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ExceptionReportDialog).findFirst().get();
        report.reasonEdit.setText("交接时发现右前灯不亮");
        StandInRule.clickText(report.getView(), "提交");
        StandInRule.waitUntil(() -> "异常上报成功".equals(ShadowToast.getTextOfLatestToast()));
        // With no photos picked, the report goes straight to the server, and the screen finishes
        // together with the success toast.
        assertTrue(receive.isFinishing());

        JsonArray reports = standIn.server.state().getAsJsonArray("exceptionReports");
        // The newest report is the last element of exceptionReports, so any report already in the
        // state is skipped.
        JsonObject sent = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("交接时发现右前灯不亮", sent.get("exceptionReason").getAsString());
        assertEquals("王师傅", sent.get("userName").getAsString());
        assertEquals(0, sent.getAsJsonArray("imageList").size());
    }
}
