/*
 * Opens task 1002's in-progress page as the signed-in driver and taps its secondary button to
 * drive the end-task dialog. The first test registers this instance on the default EventBus, so
 * onEvent collects status-change events into events, and unregister runs after each test. That
 * test checks that an empty reason is refused, then submits a reason and one picked photo. It
 * expects the server's task to get a cancelled record, a DRIVER_CANCEL event for 1002 and the page
 * to finish. The second test checks that cancelling with input asks first and that a submit the
 * server refuses leaves the page open.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Ending a task early from the task in progress (its 异常上报 button), with a reason and photos. */
@RunWith(RobolectricTestRunner.class)
public class EndTaskDialogTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Filled in delivery order by onEvent, so index 0 holds the first event posted after
     * registration.
     */
    public final List<DispatchTaskStatusChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DispatchTaskStatusChangeEvent event) {
        events.add(event);
    }

    /**
     * The default bus is shared by the whole test process, so this keeps the instance from
     * receiving events posted in later tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private DispatchTaskInProgressActivity page;

    /**
     * The click only queues the dialog on the main looper, so the looper must be idled before
     * latestDialog can find it. The title check makes sure the latest dialog is the end-task one.
     */
    private View openDialog() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        page = DispatchTaskInProgressActivityTest.open(Robolectric.setupActivity(Activity.class), 1002);
        page.findViewById(R.id.secondaryBtn).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = StandInRule.latestDialog();
        assertTrue(StandInRule.textOf(dialog).contains("结束任务"));
        return dialog;
    }

    @Test
    public void endsTheTaskWithItsReasonAndPhotoAndLeaves() throws Exception {
        // Registers before the dialog opens so that the event posted when the task ends is
        // collected.
        EventBus.getDefault().register(this);
        View dialog = openDialog();
        StandInRule.clickText(dialog, "提交");
        ShadowLooper.idleMainLooper();
        // With the reason still empty, submitting shows this toast and ends nothing.
        assertEquals("请输入异常原因", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.reasonEdit)).setText("车辆故障，无法继续运输");
        // The reason is 11 characters long and 189 remain, which makes the limit 200.
        assertTrue(StandInRule.textOf(dialog).contains("还可以输入189个字"));
        StandInRule.clickText(dialog, "+ 添加");
        // Takes the picker's started screen off the application's queue of started activities.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the picker's own screen
        StandInRule.pickPhoto("damage.jpg");
        StandInRule.clickText(dialog, "提交");
        // Uploading the photo and ending the task finish later, so the test polls until the page
        // is finishing.
        StandInRule.waitUntil(page::isFinishing);

        JsonObject cancelled = standIn.task(1002).getAsJsonObject("cancelled");
        assertEquals("车辆故障，无法继续运输", cancelled.get("exceptionReason").getAsString());
        assertEquals(1, cancelled.getAsJsonArray("imageList").size());
        // The stored image URL points under the server's files/ path, which shows the photo was
        // uploaded before the cancel request carried its URL.
        assertTrue(cancelled.getAsJsonArray("imageList").get(0).getAsString().startsWith(standIn.server.url() + "files/"));
        assertEquals(DispatchTaskStatusType.DRIVER_CANCEL, events.get(0).getDispatchTaskStatusType());
        assertEquals(1002, events.get(0).getDispatchTaskId());
    }

    @Test
    public void leavingWithInputAsksFirstAndARefusedEndKeepsTheTask() throws Exception {
        View dialog = openDialog();
        EditText reason = dialog.findViewById(R.id.reasonEdit);
        reason.setText("道路封闭");
        StandInRule.clickText(dialog, "取消");
        // Because the reason is not empty, 取消 opens this confirmation instead of closing the
        // dialog at once.
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("返回将清空输入的异常原因与选择的图片，确定要返回吗？"));
        StandInRule.clickText(StandInRule.latestDialog(), "确定");
        // After confirming, the reason field is no longer shown, so the dialog has closed.
        assertFalse(reason.isShown());

        // the dispatcher stopped the task meanwhile: the back end refuses, the page stays
        standIn.task(1002).addProperty("isStopped", 1);
        page.findViewById(R.id.secondaryBtn).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) StandInRule.latestDialog().findViewById(R.id.reasonEdit)).setText("道路封闭");
        StandInRule.clickText(StandInRule.latestDialog(), "提交");
        // Waits for the failure toast, which arrives asynchronously, and then checks that the page
        // did not finish.
        StandInRule.waitUntil(() -> "结束运输任务失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }
}
