/*
 * Lists historical exception dispatch tasks, filtered by a time rule that comes from the fragment
 * arguments and can later be changed by an event. newInstance stores the filter under TIME_FILTER,
 * initView copies it into timeFilter, and requestList sends the phone, a fixed true and the
 * current filter to the presenter. Tapping a row opens the task detail in HISTORY mode.
 */
package app.ui.fragment;

import android.os.Bundle;

import app.api.battery.HistoryExceptionTaskGateway;
import app.ui.adapter.HistoryTaskAdapter;

import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.event.DispatchTaskTimeFilterChangeEvent;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskListHistoryExceptionPresenter;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;

/**
 * @desc: 历史异常单
 */
public class HistoryExceptionTaskFragment extends BaseRefreshListFragment<HistoryExceptionTaskGateway, HistoryExceptionTaskFragment, DispatchTaskListHistoryExceptionPresenter, TransportDispatchTask, HistoryTaskAdapter> {

    /**
     * Stays 0 when the arguments are missing, and Bundle.getInt also returns 0 for an absent key.
     */
    public int timeFilter;     // 时间过滤规则

    public static HistoryExceptionTaskFragment newInstance(int timeFilter) {
        HistoryExceptionTaskFragment instance = new HistoryExceptionTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TIME_FILTER", timeFilter);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public HistoryTaskAdapter createAdapter() {
        return new HistoryTaskAdapter();
    }

    public final void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        timeFilter = arguments.getInt("TIME_FILTER");
    }

    @Override
    public DispatchTaskListHistoryExceptionPresenter createPresenter() {
        return new DispatchTaskListHistoryExceptionPresenter(this, getLifecycle());
    }

    @Override
    public void initView(Bundle bundle) {
        loadArguments();
    }

    @Override
    public void requestList(String phone, String vin, boolean showLoading) {
        getPresenter().loadHistoryExceptionTasks(phone, true, timeFilter, showLoading);
    }

    @Override
    public void onItemClick(TransportDispatchTask item, int position) {
        DispatchTaskDetailActivity.start(context, TaskStatus.HISTORY, item.getTaskId());
    }

    @Override
    public void onEventReceived(Object event) {
        // The new filter is stored even before any data has loaded, so the next requestList uses
        // it unless loadArguments runs later and restores the argument value. Only a list that has
        // already loaded reloads at once.
        if (event instanceof DispatchTaskTimeFilterChangeEvent) {
            // 时间过滤规则改变时，则刷新
            timeFilter = ((DispatchTaskTimeFilterChangeEvent) event).getTimeFilter();
            if (isDataLoaded()) {
                loadData(true);
            }
        }

        // 任务状态改变后，刷新历史异常单
        if (event instanceof DispatchTaskStatusChangeEvent && isDataLoaded()) {
            loadData(false);
        }
    }

}
