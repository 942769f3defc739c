/*
 * Drives DispatchTaskDetailActivity under Robolectric for tasks of three statuses and for an
 * unknown task id, checking when its action bar ll_action is visible and what confirming a today
 * task does. Each test signs in through the rule, starts the page with the static start method
 * from a bare Activity, and takes the started page from StandInRule.openStarted. The confirm tests
 * then read the rule's server state for the task's isConfirmed flag. In the last test that state
 * is changed between opening and confirming.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.TaskStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A task's detail by its status, and accepting a today task. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskDetailActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Signs in, opens the detail page for the status and id, and returns once the page text
     * contains shown, which the callers pick from the last card.
     */
    private DispatchTaskDetailActivity open(TaskStatus status, int taskId, String shown) throws Exception {
        standIn.signIn("13800000001", "Driver123");
        // Any started Activity can launch the page; a bare one keeps other screens out of the way.
        DispatchTaskDetailActivity.start(Robolectric.setupActivity(Activity.class), status, taskId);
        DispatchTaskDetailActivity detail = (DispatchTaskDetailActivity) StandInRule.openStarted();
        RecyclerView list = detail.findViewById(R.id.rv_common);
        // the user scrolls down to the last card
        StandInRule.waitUntil(() -> {
            // Scrolling is repeated on each check because the cards arrive after loading, and a
            // RecyclerView binds only the items near what it shows, so the last card's text would
            // otherwise never enter the view tree.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return StandInRule.textOf(detail).contains(shown);
        });
        return detail;
    }

    @Test
    public void detailShowsItsTaskAndTheActionsOnlyForToday() throws Exception {
        DispatchTaskDetailActivity today = open(TaskStatus.TODAY, 1001, "第2班");
        assertTrue(StandInRule.textOf(today).contains("任务详情"));
        assertEquals(View.VISIBLE, today.findViewById(R.id.ll_action).getVisibility());

        // FUTURE and HISTORY tasks show their card text but not the actions.
        DispatchTaskDetailActivity future = open(TaskStatus.FUTURE, 1003, "南港码头-东湖料场 水泥回运");
        assertEquals(View.GONE, future.findViewById(R.id.ll_action).getVisibility());

        DispatchTaskDetailActivity history = open(TaskStatus.HISTORY, 1007, "装货点道路封闭，无法进场");
        // A HISTORY task also shows the reason it was stopped.
        assertTrue(StandInRule.textOf(history).contains("装货点停工，任务终止"));
        assertEquals(View.GONE, history.findViewById(R.id.ll_action).getVisibility());
    }

    @Test
    public void failedLoadHidesTheActions() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        // The test expects the server to know no task 9999, so loading fails with the toast
        // awaited below.
        DispatchTaskDetailActivity.start(Robolectric.setupActivity(Activity.class), TaskStatus.TODAY, 9999);
        Activity detail = StandInRule.openStarted();
        StandInRule.waitUntil(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_action).getVisibility());
    }

    @Test
    public void confirmingSendsItAndOpensTheTaskInProgress() throws Exception {
        DispatchTaskDetailActivity detail = open(TaskStatus.TODAY, 1001, "第2班");
        StandInRule.clickText(detail.getWindow().getDecorView(), "确认执行");
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("确认运输任务吗？"));
        StandInRule.clickText(StandInRule.latestDialog(), "确定");
        // Confirming is asynchronous; the server flag is read only after the page has finished.
        StandInRule.waitUntil(detail::isFinishing);
        assertEquals(1, standIn.task(1001).get("isConfirmed").getAsInt());
        assertEquals(DispatchTaskInProgressActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmingATaskStoppedMeanwhileFails() throws Exception {
        DispatchTaskDetailActivity detail = open(TaskStatus.TODAY, 1001, "第2班");
        // The task is marked stopped after the page has loaded, so the page still offers the
        // actions but the server refuses the confirmation.
        standIn.task(1001).addProperty("isStopped", 1);
        StandInRule.clickText(detail.getWindow().getDecorView(), "确认执行");
        StandInRule.clickText(StandInRule.latestDialog(), "确定");
        StandInRule.waitUntil(() -> "确认运输任务失败".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is saved and the page stays open after the failure toast.
        assertEquals(0, standIn.task(1001).get("isConfirmed").getAsInt());
        assertFalse(detail.isFinishing());
    }
}
