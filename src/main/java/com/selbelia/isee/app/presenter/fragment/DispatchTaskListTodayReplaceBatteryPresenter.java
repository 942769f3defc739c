/*
 * Fetches today's battery replacement list for TodayReplaceBatteryTaskFragment.
 * loadTodayReplaceBatteryTasks forwards the vin and loading flag to
 * TodayBatteryGateway.listTodayReplaceBatteries. The callback passes a non-null List of
 * TodayReplaceBattery to showData. On error it shows the message and calls stopRefreshing. Both
 * branches re-read getView and skip the fragment call when it is null.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.TodayBatteryGateway;
import app.ui.fragment.TodayReplaceBatteryTaskFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TodayReplaceBattery;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class DispatchTaskListTodayReplaceBatteryPresenter extends BasePresenter<TodayBatteryGateway, TodayReplaceBatteryTaskFragment> {

    public DispatchTaskListTodayReplaceBatteryPresenter(TodayReplaceBatteryTaskFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TodayBatteryGateway createModel() {
        return new TodayBatteryGateway();
    }

    /**
     * 今日换电单列表
     */
    public void loadTodayReplaceBatteryTasks(String vin, boolean showLoading) {
        // Only the vin and loading flag go through; today's list has no filter or sort
        // options.
        getModel().listTodayReplaceBatteries(vin, showLoading, new Callbacks.ResultCallback<List<TodayReplaceBattery>>() {
            @Override
            public void onSuccess(List<TodayReplaceBattery> item) {
                TodayReplaceBatteryTaskFragment hostView = getView();
                // The callback ends early when the view is gone or the list is null. An empty list
                // still reaches showData as it is.
                if (hostView == null || item == null) return;
                hostView.showData(item);
            }

            @Override
            public void onError(String error) {
                // The error text is shown before the view lookup. If getView returns null, only
                // the stopRefreshing call is skipped.
                ToastUtils.show(error);
                TodayReplaceBatteryTaskFragment hostView = getView();
                if (hostView == null) return;
                hostView.stopRefreshing();
            }
        });
    }
}
