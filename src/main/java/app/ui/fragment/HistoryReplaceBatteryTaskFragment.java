/*
 * Lists historical battery-swap records for a time filter taken from the arguments and updated by
 * time filter events. The filter travels from newInstance through the TIME_FILTER argument into
 * timeFilter in initView, and requestList sends it with the vin to the presenter. Rows have no tap
 * action. A loaded list reloads with loadData(true) on a filter change and with loadData(false) on
 * a task status change.
 */
package app.ui.fragment;

import android.os.Bundle;

import app.api.battery.HistoryBatteryGateway;
import app.ui.adapter.HistoryBatteryAdapter;

import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.event.DispatchTaskTimeFilterChangeEvent;
import com.selbelia.isee.app.entity.result.HistoryReplaceBattery;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskListHistoryReplaceBatteryPresenter;

/**
 * @desc: 历史换电
 */
public class HistoryReplaceBatteryTaskFragment extends BaseRefreshListFragment<HistoryBatteryGateway, HistoryReplaceBatteryTaskFragment, DispatchTaskListHistoryReplaceBatteryPresenter, HistoryReplaceBattery, HistoryBatteryAdapter> {

    /**
     * Holds the filter read by requestList; it is 0 until loadArguments reads a value or an event
     * sets one.
     */
    public int timeFilter;

    public static HistoryReplaceBatteryTaskFragment newInstance(int timeFilter) {
        HistoryReplaceBatteryTaskFragment instance = new HistoryReplaceBatteryTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TIME_FILTER", timeFilter);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public HistoryBatteryAdapter createAdapter() {
        return new HistoryBatteryAdapter();
    }

    public final void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        timeFilter = arguments.getInt("TIME_FILTER");
    }

    @Override
    public DispatchTaskListHistoryReplaceBatteryPresenter createPresenter() {
        return new DispatchTaskListHistoryReplaceBatteryPresenter(this, getLifecycle());
    }

    @Override
    public void initView(Bundle bundle) {
        loadArguments();
    }

    /**
     * This list searches by the vin only, and the phone is ignored.
     */
    @Override
    public void requestList(String phone, String vin, boolean showLoading) {
        getPresenter().loadHistoryReplaceBatteryTasks(vin, timeFilter, showLoading);
    }

    /**
     * Tapping a swap record does nothing, because the override is empty.
     */
    @Override
    public void onItemClick(HistoryReplaceBattery item, int position) {
    }

    @Override
    public void onEventReceived(Object event) {
        // A filter change is saved whether or not data has loaded, so a later request sees it. A
        // reload happens only for a list that has already loaded.
        if (event instanceof DispatchTaskTimeFilterChangeEvent) {
            // 时间过滤规则改变时，则刷新
            timeFilter = ((DispatchTaskTimeFilterChangeEvent) event).getTimeFilter();
            if (isDataLoaded()) {
                loadData(true);
            }
        }

        // 任务状态改变后，刷新历史换电
        if (event instanceof DispatchTaskStatusChangeEvent && isDataLoaded()) {
            loadData(false);
        }
    }

}
