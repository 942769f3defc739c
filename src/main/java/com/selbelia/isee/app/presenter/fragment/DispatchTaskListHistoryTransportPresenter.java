/*
 * Fetches the history transport task list for HistoryTransportTaskFragment.
 * loadHistoryTransportTasks forwards the phone, error flag, time filter and loading flag to
 * HistoryTransportTaskGateway.listHistoryTasks. The callback shows a non-null result through
 * showData. On error it shows a toast and stops refreshing. Each branch checks getView for null
 * before using the fragment.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.HistoryTransportTaskGateway;
import app.ui.fragment.HistoryTransportTaskFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class DispatchTaskListHistoryTransportPresenter extends BasePresenter<HistoryTransportTaskGateway, HistoryTransportTaskFragment> {
    public DispatchTaskListHistoryTransportPresenter(HistoryTransportTaskFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public HistoryTransportTaskGateway createModel() {
        return new HistoryTransportTaskGateway();
    }

    /**
     * 历史工单列表
     */
    public void loadHistoryTransportTasks(String phone, boolean isError, int timeFilter, boolean showLoading) {
        // The arguments go through in the same order as in the history exception list.
        getModel().listHistoryTasks(phone, isError, timeFilter, showLoading, new Callbacks.ResultCallback<List<TransportDispatchTask>>() {
            @Override
            public void onSuccess(List<TransportDispatchTask> item) {
                HistoryTransportTaskFragment hostView = getView();
                // Nothing happens here for a null view or a null list. An empty list is shown as
                // it is.
                if (hostView == null || item == null) return;
                hostView.showData(item);
            }

            @Override
            public void onError(String error) {
                // The toast does not depend on the view, so it appears even when getView returns
                // null.
                ToastUtils.show(error);
                HistoryTransportTaskFragment hostView = getView();
                if (hostView == null) return;
                hostView.stopRefreshing();
            }
        });
    }
}
