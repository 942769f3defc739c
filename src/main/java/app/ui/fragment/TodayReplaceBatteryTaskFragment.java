/*
 * Lists today's battery-swap records by vin through its presenter. It has no tap action and
 * reloads an already loaded list with loadData(false) whenever a task status change event arrives.
 */
package app.ui.fragment;

import android.os.Bundle;

import app.api.battery.TodayBatteryGateway;
import app.ui.adapter.TodayBatteryAdapter;

import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.result.TodayReplaceBattery;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskListTodayReplaceBatteryPresenter;

/**
 * @desc: 今日换电
 */
public class TodayReplaceBatteryTaskFragment extends BaseRefreshListFragment<TodayBatteryGateway, TodayReplaceBatteryTaskFragment, DispatchTaskListTodayReplaceBatteryPresenter, TodayReplaceBattery, TodayBatteryAdapter> {

    /**
     * Takes no arguments, since this list has no time filter, unlike the history lists.
     */
    public static TodayReplaceBatteryTaskFragment newInstance() {
        return new TodayReplaceBatteryTaskFragment();
    }

    @Override
    public TodayBatteryAdapter createAdapter() {
        return new TodayBatteryAdapter();
    }

    @Override
    public DispatchTaskListTodayReplaceBatteryPresenter createPresenter() {
        return new DispatchTaskListTodayReplaceBatteryPresenter(this, getLifecycle());
    }

    @Override
    public void initView(Bundle bundle) {

    }

    /**
     * Only the vin is used; the phone is dropped.
     */
    @Override
    public void requestList(String phone, String vin, boolean showLoading) {
        getPresenter().loadTodayReplaceBatteryTasks(vin, showLoading);
    }

    /**
     * Tapping a record does nothing, because the override is empty.
     */
    @Override
    public void onItemClick(TodayReplaceBattery item, int position) {
    }

    @Override
    public void onEventReceived(Object event) {
        // 任务状态改变后，刷新今日换电
        if (event instanceof DispatchTaskStatusChangeEvent && isDataLoaded()) {
            loadData(false);
        }
    }

}
