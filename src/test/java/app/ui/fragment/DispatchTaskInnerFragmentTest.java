/*
 * Opens the history outer page (v_tab_3) and checks the transport, battery-swap and exception
 * lists under the default 近30天 filter. It then picks time-filter options in the WheelPickerDialog,
 * and each pick reloads all three lists. The test expects the counts for each range and finally
 * checks that a history exception row opens the detail screen with HISTORY and its id. The h3000dp
 * qualifier gives a screen tall enough for every row to be laid out, which counts needs because
 * MainScreen.rows reads only laid-out children.
 */
package app.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;
import com.selbelia.isee.app.view.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.ui.dialog.WheelPickerDialog;

/** History transport, battery-swap and exception tasks, reloaded by the time filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DispatchTaskInnerFragmentTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Returns the laid-out row count of each list, in the order the lists are given.
     */
    private static int[] counts(BaseRefreshListFragment<?, ?, ?, ?, ?>... lists) {
        int[] counts = new int[lists.length];
        for (int i = 0; i < lists.length; i++) counts[i] = MainScreen.rows(lists[i]).size();
        return counts;
    }

    /** Waits for the lists to show as many rows as expected, the reloads being under way. */
    private static void assertCounts(int[] expected, BaseRefreshListFragment<?, ?, ?, ?, ?>... lists) throws InterruptedException {
        // waitFor fails with "timed out" after ten seconds. Catching that and asserting again with
        // assertArrayEquals turns the timeout into a message that shows the expected and the
        // actual counts.
        try {
            MainScreen.waitFor(() -> Arrays.equals(expected, counts(lists)));
        } catch (AssertionError timedOut) {
            assertArrayEquals(expected, counts(lists));
        }
    }

    private static void filter(MainActivity main, int option) throws InterruptedException {
        // The filter belongs to the inner fragment that holds the history lists, so one pick
        // changes all three lists.
        DispatchTaskInnerFragment history = (DispatchTaskInnerFragment) MainScreen.find(main, HistoryTransportTaskFragment.class).getParentFragment();
        history.filterLayout.performClick();
        MainScreen.settle();
        // The picker is a child fragment of that inner fragment; get() throws if the picker never
        // opened.
        WheelPickerDialog picker = (WheelPickerDialog) history.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WheelPickerDialog).findFirst().get();
        // Sets the wheel index directly, as scrolling to it would, before confirming.
        picker.wheelView.setCurrentItem(option);
        picker.getView().findViewById(R.id.btn_confirm).performClick();
        MainScreen.settle();
    }

    @Test
    public void historyListsFollowTheTimeFilter() throws Exception {
        MainActivity main = MainScreen.open(standIn, "13800000001", "Driver123");
        MainScreen.find(main, DispatchHomeFragment.class).view.findViewById(R.id.v_tab_3).performClick();
        MainScreen.settle();
        HistoryTransportTaskFragment transport = MainScreen.find(main, HistoryTransportTaskFragment.class);
        List<String> rows = MainScreen.loaded(transport);
        // Before any pick, the filter reads 近30天.
        assertEquals("近30天", MainScreen.text(((DispatchTaskInnerFragment) transport.getParentFragment()).timeFilterView).trim());
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("东湖料场-南港码头 砂石转运 已确认"));
        assertTrue(rows.get(1), rows.get(1).startsWith("南港码头-东湖料场 钢材转运 已接班"));
        DispatchHomeFragmentTest.innerTab(main, TaskStatus.HISTORY, 1);
        HistoryReplaceBatteryTaskFragment swaps = MainScreen.find(main, HistoryReplaceBatteryTaskFragment.class);
        assertTrue(MainScreen.loaded(swaps).get(0).startsWith("黄浦换电站"));
        DispatchHomeFragmentTest.innerTab(main, TaskStatus.HISTORY, 2);
        HistoryExceptionTaskFragment exceptions = MainScreen.find(main, HistoryExceptionTaskFragment.class);
        assertTrue(MainScreen.loaded(exceptions).get(0).startsWith("东湖料场-南港码头 石灰转运"));
        // Each list was loaded by selecting its tab, so all three can now be counted together.
        assertCounts(new int[]{3, 3, 1}, transport, swaps, exceptions);

        filter(main, 0); // 近3天
        assertCounts(new int[]{1, 1, 1}, transport, swaps, exceptions);
        filter(main, 1); // 近7天
        assertCounts(new int[]{2, 2, 1}, transport, swaps, exceptions);
        filter(main, 3); // 全部
        // With 全部, transport rises to 4 while swaps stay at 3, so every swap already fell within
        // the default 30 days.
        assertCounts(new int[]{4, 3, 1}, transport, swaps, exceptions);
        assertEquals("全部", MainScreen.text(((DispatchTaskInnerFragment) transport.getParentFragment()).timeFilterView).trim());
        MainScreen.tap(exceptions, "石灰转运");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DispatchTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(TaskStatus.HISTORY, detail.getSerializableExtra("TASK_STATUS"));
        // The exception row 石灰转运 belongs to task 1007.
        assertEquals(1007, detail.getIntExtra("DISPATCH_TASK_ID", 0));
    }
}
