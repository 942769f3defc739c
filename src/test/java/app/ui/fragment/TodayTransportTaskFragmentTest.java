/*
 * Opens the main screen as the driver and checks today's transport list: the row texts, which
 * screen each row starts and that a status-change event reloads the list. One test edits the
 * handover fields of tasks on the server, posts a CHANGE event and checks the new rows. It expects
 * a handed-over row to show a toast, a waiting row to open the handover screen and a taken-over
 * row to open the in-progress page. The other test stops the server to get the retry row, then
 * starts a new one on the same port with the old tokens and taps the row to reload.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.view.activity.ChangeShiftReceiveActivity;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;
import com.selbelia.isee.app.view.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.EventBusUtils;
import standin.StandInServer;

/** Today's transport tasks and where a row leads; reloading on a status change; a failed load and its retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TodayTransportTaskFragmentTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private static void assertStarted(Class<?> screen, int taskId) {
        // Takes the next started activity off the queue, so calls must follow the order of the
        // taps.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(taskId, intent.getIntExtra("DISPATCH_TASK_ID", 0));
    }

    @Test
    public void rowsLeadByHandoverStatusAndReloadOnStatusChange() throws Exception {
        MainActivity main = MainScreen.open(standIn, "13800000001", "Driver123");
        TodayTransportTaskFragment today = MainScreen.find(main, TodayTransportTaskFragment.class);
        List<String> rows = MainScreen.loaded(today);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("东湖料场-南港码头 碎石转运 已确认"));
        assertTrue(rows.get(1), rows.get(1).startsWith("东湖料场-南港码头 砂石转运 待确认"));
        MainScreen.tap(today, "砂石转运 待确认");
        // Peeks rather than pops, so that assertStarted still finds this intent.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(TaskStatus.TODAY, detail.getSerializableExtra("TASK_STATUS"));
        assertStarted(DispatchTaskDetailActivity.class, 1001);
        MainScreen.tap(today, "碎石转运 已确认");
        assertStarted(DispatchTaskInProgressActivity.class, 1002);

        // 1001 handed over to 王师傅, his night task 1010 handed over to 张师傅, 1002 taken over earlier
        JsonObject sent = standIn.task(1001), waiting = standIn.task(1010);
        sent.addProperty("fromUserId", 1);
        sent.addProperty("userId", 3);
        sent.addProperty("handoverStatus", 2);
        waiting.addProperty("fromUserId", 3);
        waiting.addProperty("userId", 1);
        waiting.addProperty("handoverStatus", 2);
        standIn.task(1002).addProperty("handoverStatus", 3);
        // A CHANGE event for any task reloads the list, which grows from 2 rows to 3 now that 1010
        // belongs to this driver.
        EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.CHANGE, 1010));
        MainScreen.waitFor(() -> MainScreen.rows(today).size() == 3);
        MainScreen.tap(today, "砂石转运 已交班");
        MainScreen.settle();
        // A row already handed over shows a toast and starts no screen.
        assertEquals("您已交班，请好好休息吧!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainScreen.tap(today, "夜班砂石转运 待接班");
        assertStarted(ChangeShiftReceiveActivity.class, 1010);
        MainScreen.tap(today, "碎石转运 已接班");
        assertStarted(DispatchTaskInProgressActivity.class, 1002);
    }

    @Test
    public void failedLoadShowsRetryRowThatReloads() throws Exception {
        MainActivity main = MainScreen.open(standIn, "13800000001", "Driver123");
        TodayTransportTaskFragment today = MainScreen.find(main, TodayTransportTaskFragment.class);
        MainScreen.loaded(today);
        // Saves the issued tokens first, so the new server started below still accepts the
        // session.
        JsonObject tokens = standIn.server.state().getAsJsonObject("tokens");
        standIn.server.stop();
        // Refreshing with the server stopped leaves a single retry row, and the toast names the
        // server address.
        today.refreshLayout.autoRefresh();
        MainScreen.waitFor(() -> MainScreen.rows(today).equals(List.of("加载失败，点击重试")));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1:18080"));

        // The new server uses the same port 18080, so the app's base URL still points at it.
        standIn.server = StandInServer.start(18080);
        standIn.server.state().add("tokens", tokens);
        // Tapping the retry row reloads the list, and the same two rows come back.
        MainScreen.tap(today, "加载失败，点击重试");
        assertEquals(2, MainScreen.loaded(today).size());
    }
}
