/*
 * Fetches today's transport task list for TodayTransportTaskFragment by calling
 * TodayTransportTaskGateway.listTodayTasks with the phone and loading flag. The result callback
 * passes a non-null list to showData. Failures show the error message and stop the fragment's
 * refresh. Both branches use the fragment only after a non-null getView.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.TodayTransportTaskGateway;
import app.ui.fragment.TodayTransportTaskFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class DispatchTaskListTodayTransportPresenter extends BasePresenter<TodayTransportTaskGateway, TodayTransportTaskFragment> {

    public DispatchTaskListTodayTransportPresenter(TodayTransportTaskFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TodayTransportTaskGateway createModel() {
        return new TodayTransportTaskGateway();
    }

    /**
     * 今日工单列表
     */
    public void loadTodayTransportTasks(String phone, boolean showLoading) {
        // Calls the gateway's today list with the phone and loading flag.
        getModel().listTodayTasks(phone, showLoading, new Callbacks.ResultCallback<List<TransportDispatchTask>>() {
            @Override
            public void onSuccess(List<TransportDispatchTask> item) {
                TodayTransportTaskFragment hostView = getView();
                // A null view or a null list stops the callback here. An empty list is passed on
                // unchanged.
                if (hostView == null || item == null) return;
                hostView.showData(item);
            }

            @Override
            public void onError(String error) {
                // The toast runs first because it needs no view. stopRefreshing is called only
                // when getView is non-null.
                ToastUtils.show(error);
                TodayTransportTaskFragment hostView = getView();
                if (hostView == null) return;
                hostView.stopRefreshing();
            }
        });
    }
}
