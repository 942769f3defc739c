/*
 * Fetches the transport task list for FutureTransportTaskFragment through
 * FutureTransportTaskGateway.listFutureTasks. The result callback gives a non-null list to
 * showData. On error it shows the error text as a toast and then calls stopRefreshing. Each branch
 * reads getView when the callback fires and does nothing to the fragment if that returns null.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.FutureTransportTaskGateway;
import app.ui.fragment.FutureTransportTaskFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class DispatchTaskListFutureTransportPresenter extends BasePresenter<FutureTransportTaskGateway, FutureTransportTaskFragment> {

    public DispatchTaskListFutureTransportPresenter(FutureTransportTaskFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public FutureTransportTaskGateway createModel() {
        return new FutureTransportTaskGateway();
    }

    /**
     * 加载待运工单列表
     */
    public void loadFutureTransportTasks(String phone, boolean isError, boolean showLoading) {
        // The phone, error flag and loading flag go to listFutureTasks, as in the exception list.
        getModel().listFutureTasks(phone, isError, showLoading, new Callbacks.ResultCallback<List<TransportDispatchTask>>() {
            @Override
            public void onSuccess(List<TransportDispatchTask> item) {
                FutureTransportTaskFragment hostView = getView();
                // Two cases stop here without a call to showData: a null view and a null list. Any
                // list, including an empty one, is passed through as it is.
                if (hostView == null || item == null) return;
                hostView.showData(item);
            }

            @Override
            public void onError(String error) {
                // The error toast does not depend on the fragment, so it is shown before the null
                // check. Only the refresh reset needs a view.
                ToastUtils.show(error);
                FutureTransportTaskFragment hostView = getView();
                if (hostView == null) return;
                hostView.stopRefreshing();
            }
        });
    }
}
