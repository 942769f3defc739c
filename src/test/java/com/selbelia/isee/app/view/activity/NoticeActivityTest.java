/*
 * Opens the notice centre from the main screen's envelope button. It checks the unread total in
 * the title, the two tabs and the task tab's badge, the task list's rows, and what tapping a row
 * does. list and waitForRows are shared with NoticeDetailActivityTest. The h1200dp qualifier gives
 * a tall screen, leaving room for the rows the tests read by child index.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.widget.MessageCountView;
import com.selbelia.isee.app.widget.notice.NoticeTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui.fragment.BaseListFragment;
import app.ui.fragment.NoticeTaskFragment;
import app.ui.fragment.NoticeVehicleFragment;

/** The notice centre, from the envelope of the task tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NoticeActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** The list of the tab of that fragment type. */
    static RecyclerView list(NoticeActivity notice, Class<?> tab) {
        for (Fragment f : notice.getSupportFragmentManager().getFragments()) {
            // The first attached fragment of the given type supplies the list; the cast assumes
            // every tab extends BaseListFragment.
            if (tab.isInstance(f)) return ((BaseListFragment<?, ?, ?, ?, ?>) f).recyclerView;
        }
        // Fails when no fragment of that type is attached.
        throw new AssertionError("no tab " + tab);
    }

    /** Waits for the list to hold count rows, letting frames pass so that it lays them out. */
    static void waitForRows(RecyclerView rows, int count) {
        StandInRule.waitUntil(() -> {
            // Each poll advances the main looper by 16 ms, about one frame, so pending layout
            // passes get to run.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // The list is ready only when the adapter holds exactly count items, at least one row
            // is attached and no layout is still requested.
            return rows.getAdapter().getItemCount() == count && rows.getChildCount() > 0 && !rows.isLayoutRequested();
        });
    }

    @Test
    public void theEnvelopeOpensTheTaskNoticesWithTheUnreadCount() throws Exception {
        MainActivity main = MainActivityRealtimeTest.openMain(standIn).get();
        main.findViewById(R.id.btn_notice).performClick();
        NoticeActivity notice = (NoticeActivity) StandInRule.openStarted();
        // The number in the title is the unread total, 3 with the server's data.
        StandInRule.waitUntil(() -> StandInRule.textOf(notice).contains("通知中心(3)"));
        NoticeTabView tasks = (NoticeTabView) notice.tabLayout.getTabAt(0).getCustomView();
        assertEquals("任务", tasks.titleView.getText().toString());
        assertEquals(View.VISIBLE, tasks.badgeView.getVisibility());
        assertEquals("车辆", ((NoticeTabView) notice.tabLayout.getTabAt(1).getCustomView()).titleView.getText().toString());

        // one row per task, newest notice first, each with its unread count
        RecyclerView rows = list(notice, NoticeTaskFragment.class);
        waitForRows(rows, 3);
        String first = StandInRule.textOf(rows.getChildAt(0));
        // textOf ends each text with a newline, as the empty list's 暂无数据\n shows, so \n2\n matches
        // a whole text of 2: the first row's unread count.
        assertTrue(first, first.contains("请前往东湖料场装货") && first.contains("\n2\n"));
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the row hides its count and starts NoticeDetailActivity with task 1002 as
        // DISPATCH_TASK_ID.
        assertEquals(View.GONE, ((MessageCountView) rows.getChildAt(0).findViewById(R.id.messageCountView)).countContainer.getVisibility());
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002, detail.getIntExtra("DISPATCH_TASK_ID", 0));

        // the vehicle tab lists nothing
        notice.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // The vehicle list shows only its empty-state text.
        assertEquals("暂无数据\n", StandInRule.textOf(list(notice, NoticeVehicleFragment.class)));
    }
}
