/*
 * Continues from the result screen reached through VehicleSelfInspectionActivityTest.inspect. One
 * test confirms the transport task and checks the task's isConfirmed flag and the next started
 * activity. The other fills the exception report dialog with a reason and a picked photo, submits
 * it, and reads the last report the server recorded.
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.dialog.ExceptionReportDialog;

/** Accepting the task after the inspection, and reporting a vehicle exception from its result. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSelfInspectionResultActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * The dialog is fetched from the activity's fragment manager rather than from its views. get()
     * throws NoSuchElementException if clicking 异常上报 added no ExceptionReportDialog.
     */
    private static ExceptionReportDialog openReport(Activity result) {
        StandInRule.clickText(result.getWindow().getDecorView(), "异常上报");
        return (ExceptionReportDialog) ((VehicleSelfInspectionResultActivity) result).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof ExceptionReportDialog).findFirst().get();
    }

    @Test
    public void confirmingAfterInspectionOpensTheTaskInProgress() throws Exception {
        VehicleSelfInspectionResultActivity result = VehicleSelfInspectionActivityTest.inspect(standIn);
        StandInRule.clickText(result.getWindow().getDecorView(), "确认执行");
        // Confirming first asks for confirmation, and the task changes only after 确定 is clicked in
        // that dialog.
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("确认运输任务吗？"));
        StandInRule.clickText(StandInRule.latestDialog(), "确定");
        StandInRule.waitUntil(result::isFinishing);
        // isConfirmed equal to 1 on task 1001 in the rule's data shows the confirmation reached
        // the server.
        assertEquals(1, standIn.task(1001).get("isConfirmed").getAsInt());
        // Robolectric's getNextStartedActivity returns the next recorded started intent and
        // removes it from the queue.
        assertEquals(DispatchTaskInProgressActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportUploadsThePhotoThenSendsTheReason() throws Exception {
        VehicleSelfInspectionResultActivity result = VehicleSelfInspectionActivityTest.inspect(standIn);
        ExceptionReportDialog report = openReport(result);
        report.reasonEdit.setText("左后轮漏气");
        // The first child of the image row is clicked before pickPhoto supplies tyre.jpg. The last
        // assertion below then checks that this photo was uploaded.
        report.imageView.getChildAt(0).performClick();
        StandInRule.pickPhoto("tyre.jpg");
        StandInRule.clickText(report.getView(), "提交");
        // Submission counts as done once the success toast text appears, and by then the result
        // screen must be finishing.
        StandInRule.waitUntil(() -> "异常上报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(result.isFinishing());

        JsonArray reports = standIn.server.state().getAsJsonArray("exceptionReports");
        // Reports are read from the end of exceptionReports, so entries already in the server
        // state do not affect these checks.
        JsonObject sent = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("左后轮漏气", sent.get("exceptionReason").getAsString());
        assertEquals(1001, sent.get("taskId").getAsInt());
        // The image entry must begin with the server URL followed by files/. That shows the photo
        // was uploaded first, and its returned URL, not a local path, was sent with the reason.
        assertTrue(sent.getAsJsonArray("imageList").get(0).getAsString().startsWith(standIn.server.url() + "files/"));
    }
}
