/*
 * Shows one task category (today, future or history) as a tab bar over a ViewPager2 of task-list
 * pages, with a time filter shown only for history. initView reads the TaskStatus from the
 * arguments. For history, loadData shows the filter and selects 近30天 before building pages,
 * because buildFragments reads selectedTimeIndex to give each history page its starting filter.
 * Later choices come from a WheelPickerDialog, update the filter label and are posted as a
 * DispatchTaskTimeFilterChangeEvent. Custom tab views follow tab selection.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.api.battery.DispatchTaskInnerModel;
import app.base.adapter.FragmentPageAdapter;
import app.ui.dialog.WheelPickerDialog;
import app.util.DisplayUtils;
import app.util.EventBusUtils;
import app.widget.DepthPageTransformer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.DispatchTaskTimeFilterChangeEvent;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskInnerPresenter;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInnerTabView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskTimeFilterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.fragment.MvpFragment;

/**
 * 运输调度-内容页
 */
public class DispatchTaskInnerFragment extends MvpFragment<DispatchTaskInnerModel, DispatchTaskInnerFragment, DispatchTaskInnerPresenter>
        implements View.OnClickListener {

    private static final String BUNDLE_KEY_TASK_STATUS = "TASK_STATUS";

    /**
     * Set in initView; buildFragments and buildTabTitles switch on it, and switching on a null
     * enum throws NullPointerException.
     */
    public TaskStatus taskStatus;

    /**
     * 时间筛选列表
     */
    public final ArrayList<String> timeOptions = new ArrayList<>(
            Arrays.asList("近3天", "近7天", "近30天", "全部"));

    public TabLayout tabLayout;

    public LinearLayout filterLayout;

    public DispatchTaskTimeFilterView timeFilterView;

    public ViewPager2 viewPager;

    /**
     * 当前时间筛选条件
     */
    public int selectedTimeIndex = -1;

    public static DispatchTaskInnerFragment newInstance(TaskStatus taskStatus) {
        DispatchTaskInnerFragment fragment = new DispatchTaskInnerFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_TASK_STATUS, taskStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dispatch_task_inner;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        readTaskStatus();
    }

    public final void readTaskStatus() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        taskStatus = (TaskStatus) args.getSerializable(BUNDLE_KEY_TASK_STATUS);
    }

    /**
     * Builds two pages for today and for future and three for history. Each history page gets the
     * filter for the current choice; for example, index 2 is 近30天, which gives filter 5.
     */
    public final List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        switch (taskStatus) {
            case TODAY:
                fragments.add(TodayTransportTaskFragment.newInstance());
                fragments.add(TodayReplaceBatteryTaskFragment.newInstance());
                break;

            case FUTURE:
                fragments.add(FutureTransportTaskFragment.newInstance());
                fragments.add(FutureExceptionFragment.newInstance());
                break;

            case HISTORY:
                int timeFilter = timeOptionToTimeFilter(timeOptions.get(selectedTimeIndex));
                fragments.add(HistoryTransportTaskFragment.newInstance(timeFilter));
                fragments.add(HistoryReplaceBatteryTaskFragment.newInstance(timeFilter));
                fragments.add(HistoryExceptionTaskFragment.newInstance(timeFilter));
                break;
        }

        return fragments;
    }

    /**
     * Titles pair with pages by position, so each case must add exactly as many titles as
     * buildFragments adds pages for the same status; the mediator calls titles.get(position) for
     * every page.
     */
    public final List<String> buildTabTitles() {
        List<String> titles = new ArrayList<>();
        switch (taskStatus) {
            case TODAY:
                titles.add("运输任务");
                titles.add("换电任务");
                break;

            case FUTURE:
                titles.add("运输任务");
                titles.add("异常任务");
                break;

            case HISTORY:
                titles.add("运输任务");
                titles.add("换电任务");
                titles.add("异常任务");
                break;
        }

        return titles;
    }

    @Override
    public DispatchTaskInnerPresenter createPresenter() {
        return new DispatchTaskInnerPresenter(this, getLifecycle());
    }

    /**
     * 发送时间过滤条件变化事件
     * @param optionIndex {@link DispatchTaskInnerFragment#timeOptions}
     */
    public final void onTimeSelected(int optionIndex) {
        // optionIndex must be in 0 to 3. For example, index 1 shows 近7天 on the filter view and
        // posts filter 4.
        selectedTimeIndex = optionIndex;
        String selectOption = timeOptions.get(optionIndex);
        timeFilterView.setTime(selectOption);
        int timeFilter = timeOptionToTimeFilter(selectOption);
        EventBusUtils.post(new DispatchTaskTimeFilterChangeEvent(timeFilter));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The wheel opens on the current choice and sends the confirmed index back to
        // onTimeSelected.
        if (id == R.id.ll_filter_wrapper) {
            // 显示时间选择框
            WheelPickerDialog.show(getChildFragmentManager(), timeOptions, selectedTimeIndex,
                    new WheelPickerDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm(int index) {
                            onTimeSelected(index);
                        }
                    });
        }
    }

    /**
     * Maps labels to codes: 近3天 gives 3, 近7天 4, 近30天 5 and 全部 6; any other string gives 0. A null
     * label throws NullPointerException in the String switch.
     */
    public final int timeOptionToTimeFilter(String timeOption) {
        int timeFilter = 0;
        switch (timeOption) {
            case "近3天":
                timeFilter = 3;
                break;

            case "近7天":
                timeFilter = 4;
                break;

            case "近30天":
                timeFilter = 5;
                break;

            case "全部":
                timeFilter = 6;
                break;
        }
        return timeFilter;
    }

    @Override
    public void loadData(View rootView) {
        // onTimeSelected(2) must run before buildFragments below; it also posts a filter event
        // during setup.
        if (taskStatus == TaskStatus.HISTORY) {
            // 显示筛选
            filterLayout.setVisibility(View.VISIBLE);

            // 默认筛选近30天
            onTimeSelected(2);
        } else {
            filterLayout.setVisibility(View.GONE);
        }

        // Selection changes switch the checked look of the custom tab views created by the
        // mediator.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabChecked(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabChecked(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        List<Fragment> fragments = buildFragments();

        // 缓存所有tab对应的页面
        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(),
                getLifecycle(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every tab's page is created and kept alive.
        viewPager.setOffscreenPageLimit(adapter.getItemCount());
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setPageTransformer(new DepthPageTransformer());
        final List<String> titles = buildTabTitles();
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                DispatchTaskInnerTabView tabView = new DispatchTaskInnerTabView(context);
                tabView.setText(titles.get(position));
                int hSpace = (int)DisplayUtils.dp2px(context, 10);
                // The first tab gets 10 dp on both sides and later tabs only on the right, so
                // neighbouring labels are 10 dp apart.
                if (position == 0) {
                    tabView.setLabelPadding(hSpace, 0, hSpace, 0);
                } else {
                    tabView.setLabelPadding(0, 0, hSpace, 0);
                }
                tab.setCustomView(tabView);
            }
        });
        // attach needs the pager's adapter already set, which is why the adapter is set before
        // this.
        tabLayoutMediator.attach();
    }

    @Override
    public void onEventReceived(Object event) {

    }

    @Override
    public void bindViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        filterLayout = rootView.findViewById(R.id.ll_filter_wrapper);
        timeFilterView = rootView.findViewById(R.id.time_filter_view);
        viewPager = rootView.findViewById(R.id.view_pager);
        // Tapping anywhere in the filter wrapper opens the picker through onClick.
        filterLayout.setOnClickListener(this);
    }

    public final void updateTabChecked(TabLayout.Tab tab, boolean checked) {
        View tabView = tab.getCustomView();
        // Tabs whose custom view is not a DispatchTaskInnerTabView are left unchanged.
        if (!(tabView instanceof DispatchTaskInnerTabView)) {
            return;
        }

        DispatchTaskInnerTabView dispatchTabView = (DispatchTaskInnerTabView) tabView;
        dispatchTabView.setChecked(checked);
    }
}
