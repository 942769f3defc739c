/*
 * Walks a signed-in driver from today task 1001's detail screen into the vehicle self-inspection,
 * then on to its result screen, and checks the summary and the fault-detail dialogs of two levels.
 * startInspection and inspect are static and take the rule, so
 * VehicleSelfInspectionResultActivityTest reuses the same path, and inspect builds on
 * startInspection.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.TaskStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The vehicle self-inspection from a today task's detail, and its result by fault level. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSelfInspectionActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Driver 张师傅 opens today task 1001 and taps 车辆自检: the inspection screen. */
    static VehicleSelfInspectionActivity startInspection(StandInRule standIn) throws Exception {
        standIn.signIn("13800000001", "Driver123");
        // The detail screen is launched from a plain Robolectric-built Activity. The TODAY status
        // and id 1001 choose which task's detail is loaded.
        DispatchTaskDetailActivity.start(Robolectric.setupActivity(Activity.class), TaskStatus.TODAY, 1001);
        // The button is found by its visible label within the detail screen's decor view, so
        // changing that label breaks this helper.
        StandInRule.clickText(StandInRule.openStarted().getWindow().getDecorView(), "车辆自检");
        VehicleSelfInspectionActivity inspection = (VehicleSelfInspectionActivity) StandInRule.openStarted();
        ShadowLooper.idleMainLooper();
        return inspection;
    }

    /** The inspection through to its result screen, the fault summary shown. */
    static VehicleSelfInspectionResultActivity inspect(StandInRule standIn) throws Exception {
        VehicleSelfInspectionActivity inspection = startInspection(standIn);
        // Two seconds of looper time let the inspection screen's timed work run. The helper then
        // waits for that screen to finish before taking the result screen it started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        StandInRule.waitUntil(inspection::isFinishing);
        VehicleSelfInspectionResultActivity result = (VehicleSelfInspectionResultActivity) StandInRule.openStarted();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The summary fills in after more looper time. Waiting for the percentage text makes the
        // assertions run only after the result data is on screen.
        StandInRule.waitUntil(() -> StandInRule.textOf(result).contains("86.5%"));
        return result;
    }

    @Test
    public void inspectionShowsTheFaultsByLevel() throws Exception {
        VehicleSelfInspectionResultActivity result = inspect(standIn);
        String shown = StandInRule.textOf(result);
        // The message argument is the whole visible text, so a failing run prints what was
        // actually shown.
        assertTrue(shown, shown.contains("沪A·D12345") && shown.contains("210公里") && shown.contains("1项"));

        // Each fault level's layout opens its own detail dialog. The first dialog is answered with
        // 确定 before the third-level layout is clicked, so latestDialog afterwards refers to the
        // new one.
        result.findViewById(R.id.layout_fault_secondary).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = StandInRule.latestDialog();
        assertTrue(StandInRule.textOf(dialog).contains("二级故障明细"));
        assertTrue(StandInRule.textOf(dialog).contains("左后轮胎压偏低"));
        StandInRule.clickText(dialog, "确定");

        result.findViewById(R.id.layout_fault_third).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("三级故障明细"));
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("雨刮液不足"));
    }
}
