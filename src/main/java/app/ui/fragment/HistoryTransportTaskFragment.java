/*
 * Lists historical transport tasks filtered by time, following the same flow as the other history
 * lists. The filter comes in through the TIME_FILTER argument, is copied to timeFilter by
 * initView, and is replaced when a time filter event arrives. requestList passes the phone, a
 * fixed false and the filter to the presenter, and a tap opens the task detail in HISTORY mode.
 */
package app.ui.fragment;

import android.os.Bundle;

import app.api.battery.HistoryTransportTaskGateway;
import app.ui.adapter.HistoryTransportTaskAdapter;

import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.event.DispatchTaskTimeFilterChangeEvent;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskListHistoryTransportPresenter;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;

/**
 * @desc: 历史运单
 */
public class HistoryTransportTaskFragment extends BaseRefreshListFragment<HistoryTransportTaskGateway, HistoryTransportTaskFragment, DispatchTaskListHistoryTransportPresenter, TransportDispatchTask, HistoryTransportTaskAdapter> {

    /**
     * 0 when no arguments were set; otherwise it holds the argument value until an event changes
     * it.
     */
    public int timeFilter;

    public static HistoryTransportTaskFragment newInstance(int timeFilter) {
        HistoryTransportTaskFragment instance = new HistoryTransportTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TIME_FILTER", timeFilter);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public HistoryTransportTaskAdapter createAdapter() {
        return new HistoryTransportTaskAdapter();
    }

    public final void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        timeFilter = arguments.getInt("TIME_FILTER");
    }

    @Override
    public DispatchTaskListHistoryTransportPresenter createPresenter() {
        return new DispatchTaskListHistoryTransportPresenter(this, getLifecycle());
    }

    @Override
    public void initView(Bundle bundle) {
        loadArguments();
    }

    @Override
    public void requestList(String phone, String vin, boolean showLoading) {
        // The vin is not used. Apart from the presenter method, the fixed false is the one
        // difference from the request in HistoryExceptionTaskFragment, which passes true.
        getPresenter().loadHistoryTransportTasks(phone, false, timeFilter, showLoading);
    }

    @Override
    public void onItemClick(TransportDispatchTask item, int position) {
        DispatchTaskDetailActivity.start(context, TaskStatus.HISTORY, item.getTaskId());
    }

    @Override
    public void onEventReceived(Object event) {
        // The filter is saved even before the first load. A loaded list reloads with true here,
        // and with false on a status change below.
        if (event instanceof DispatchTaskTimeFilterChangeEvent) {
            // 时间过滤规则改变时，则刷新
            timeFilter = ((DispatchTaskTimeFilterChangeEvent) event).getTimeFilter();
            if (isDataLoaded()) {
                loadData(true);
            }
        }

        // 任务状态改变后，刷新历史运单
        if (event instanceof DispatchTaskStatusChangeEvent && isDataLoaded()) {
            loadData(false);
        }
    }

}
