/*
 * Drives the home tab of the main screen through the MainScreen helpers, on a screen tall enough
 * (h1600dp) that the rows checked are laid out, since MainScreen.rows reads only laid-out
 * children. The first test checks that the envelope badge shows the unread notice count and
 * follows a new count once a notice is marked read on the server. It also checks that the envelope
 * opens the notice screen. The second test checks today's battery-swap list, switching the outer
 * tab and moving its indicator, the future transport list with the detail intent a row starts, and
 * the future exception list. innerTab is package-visible so DispatchTaskInnerFragmentTest can
 * reuse it.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;
import com.selbelia.isee.app.view.activity.MainActivity;
import com.selbelia.isee.app.view.activity.NoticeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.user.session.UnreadNoticeManager;

/** The envelope's unread count; today's battery swaps; future transport and exception tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DispatchHomeFragmentTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Selects an inner tab (运输任务, 换电任务, 异常任务) of the outer page shown, as a tap on it does. */
    static void innerTab(MainActivity main, TaskStatus page, int index) throws InterruptedException {
        // One DispatchTaskInnerFragment can exist for each outer page. Only the one whose
        // taskStatus matches page gets the tap, and settle then gives the chosen list time to
        // load.
        DispatchHomeFragment home = MainScreen.find(main, DispatchHomeFragment.class);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof DispatchTaskInnerFragment && ((DispatchTaskInnerFragment) f).taskStatus == page) {
                ((DispatchTaskInnerFragment) f).tabLayout.getTabAt(index).view.performClick();
            }
        }
        MainScreen.settle();
    }

    @Test
    public void envelopeShowsAllUnreadNoticesAndOpensTheNoticeCentre() throws Exception {
        MainActivity main = MainScreen.open(standIn, "13800000001", "Driver123");
        DispatchHomeFragment home = MainScreen.find(main, DispatchHomeFragment.class);
        // The badge starts at three unread notices.
        assertEquals("3", MainScreen.text(home.messageCountView).trim());
        // a notice read elsewhere, then a new count asked for as a notice or MQTT message asks
        standIn.server.state().getAsJsonArray("notices").get(0).getAsJsonObject().getAsJsonArray("readBy").add(1);
        // The null argument means no callback is passed, so the badge update is observed by
        // polling the view.
        UnreadNoticeManager.getInstance().fetchUnreadCount(null);
        MainScreen.waitFor(() -> MainScreen.text(home.messageCountView).trim().equals("2"));
        home.view.findViewById(R.id.btn_notice).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todayBatterySwapsAndFutureTasksAreListed() throws Exception {
        MainActivity main = MainScreen.open(standIn, "13800000001", "Driver123");
        // Index 1 on the TODAY page selects 换电任务.
        innerTab(main, TaskStatus.TODAY, 1);
        List<String> swaps = MainScreen.loaded(MainScreen.find(main, TodayReplaceBatteryTaskFragment.class));
        assertEquals(2, swaps.size());
        assertTrue(swaps.get(0), swaps.get(0).startsWith("计划中 黄浦换电站"));
        assertTrue(swaps.get(1), swaps.get(1).startsWith("未执行 浦东换电站"));

        View tabs = MainScreen.find(main, DispatchHomeFragment.class).view;
        // v_tab_2 switches the outer page to future tasks, where FutureTransportTaskFragment is
        // looked up next.
        tabs.findViewById(R.id.v_tab_2).performClick();
        MainScreen.settle();
        // only the tab now chosen keeps its indicator
        assertEquals(0, tabs.findViewById(R.id.v_tab_indicator_1).getLayoutParams().height);
        assertTrue(tabs.findViewById(R.id.v_tab_indicator_2).getLayoutParams().height > 0);
        FutureTransportTaskFragment future = MainScreen.find(main, FutureTransportTaskFragment.class);
        List<String> rows = MainScreen.loaded(future);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("南港码头-东湖料场 水泥回运 待确认"));
        MainScreen.tap(future, "水泥回运");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DispatchTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the outer page that opened it and the row's task id, 1003 for
        // 水泥回运.
        assertEquals(TaskStatus.FUTURE, detail.getSerializableExtra("TASK_STATUS"));
        assertEquals(1003, detail.getIntExtra("DISPATCH_TASK_ID", 0));
        // Index 1 on the FUTURE page selects its exception list, which is read next.
        innerTab(main, TaskStatus.FUTURE, 1);
        rows = MainScreen.loaded(MainScreen.find(main, FutureExceptionFragment.class));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("东湖料场-南港码头 黄沙转运"));
    }
}
