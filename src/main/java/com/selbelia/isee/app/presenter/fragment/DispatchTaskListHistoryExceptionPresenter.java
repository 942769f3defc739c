/*
 * Fetches the history exception task list for HistoryExceptionTaskFragment.
 * loadHistoryExceptionTasks sends the phone, error flag, time filter and loading flag to
 * HistoryExceptionTaskGateway.listHistoryTasks. The callback gives a non-null list to showData. On
 * error it shows the message as a toast and calls stopRefreshing. Every call to the fragment is
 * guarded by a fresh getView null check.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.HistoryExceptionTaskGateway;
import app.ui.fragment.HistoryExceptionTaskFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class DispatchTaskListHistoryExceptionPresenter extends BasePresenter<HistoryExceptionTaskGateway, HistoryExceptionTaskFragment> {

    public DispatchTaskListHistoryExceptionPresenter(HistoryExceptionTaskFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public HistoryExceptionTaskGateway createModel() {
        return new HistoryExceptionTaskGateway();
    }

    /**
     * 加载历史异常列表
     */
    public void loadHistoryExceptionTasks(String phone, boolean isError, int timeFilter, boolean showLoading) {
        // The error flag and time filter pass straight through; showLoading only decides
        // whether the loading dialog is shown.
        getModel().listHistoryTasks(phone, isError, timeFilter, showLoading, new Callbacks.ResultCallback<List<TransportDispatchTask>>() {
            @Override
            public void onSuccess(List<TransportDispatchTask> item) {
                HistoryExceptionTaskFragment hostView = getView();
                // If getView returns null, or the gateway delivers a null list, nothing is drawn.
                // An empty list still goes to showData.
                if (hostView == null || item == null) return;
                hostView.showData(item);
            }

            @Override
            public void onError(String error) {
                // The message is shown first, whether or not a view exists. stopRefreshing runs
                // only when getView is non-null, so a missing fragment just skips the reset.
                ToastUtils.show(error);
                HistoryExceptionTaskFragment hostView = getView();
                if (hostView == null) return;
                hostView.stopRefreshing();
            }
        });
    }

}
