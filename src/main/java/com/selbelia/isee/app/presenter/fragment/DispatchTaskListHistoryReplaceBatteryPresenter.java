/*
 * Fetches the history battery replacement list for HistoryReplaceBatteryTaskFragment. The request
 * is keyed by vin and a time filter and is sent through
 * HistoryBatteryGateway.listHistoryReplaceBatteries. The callback passes a non-null List of
 * HistoryReplaceBattery to showData. On error it shows a toast and stops refreshing, touching the
 * fragment only after getView returns non-null.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.HistoryBatteryGateway;
import app.ui.fragment.HistoryReplaceBatteryTaskFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.HistoryReplaceBattery;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class DispatchTaskListHistoryReplaceBatteryPresenter extends BasePresenter<HistoryBatteryGateway, HistoryReplaceBatteryTaskFragment> {

    public DispatchTaskListHistoryReplaceBatteryPresenter(HistoryReplaceBatteryTaskFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public HistoryBatteryGateway createModel() {
        return new HistoryBatteryGateway();
    }

    /**
     * 历史换电单列表
     */
    public void loadHistoryReplaceBatteryTasks(String vin, int timeFilter, boolean showLoading) {
        // There is no error flag here, unlike the history task lists; only the vin, time filter
        // and loading flag go through.
        getModel().listHistoryReplaceBatteries(vin, timeFilter, showLoading, new Callbacks.ResultCallback<List<HistoryReplaceBattery>>() {
            @Override
            public void onSuccess(List<HistoryReplaceBattery> item) {
                HistoryReplaceBatteryTaskFragment hostView = getView();
                // A null view or null list ends the callback silently. The list is handed over
                // without copying or filtering, so an empty list still reaches showData.
                if (hostView == null || item == null) return;
                hostView.showData(item);
            }

            @Override
            public void onError(String error) {
                // The error toast needs no fragment and is shown before the view check.
                // stopRefreshing is skipped when getView returns null.
                ToastUtils.show(error);
                HistoryReplaceBatteryTaskFragment hostView = getView();
                if (hostView == null) return;
                hostView.stopRefreshing();
            }
        });
    }
}
