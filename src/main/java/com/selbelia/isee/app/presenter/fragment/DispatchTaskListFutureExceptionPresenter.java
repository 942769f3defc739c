/*
 * Fetches the exception task list for FutureExceptionFragment and hands the outcome back to it.
 * loadFutureExceptionTasks passes its three arguments unchanged to the gateway's listFutureTasks.
 * An anonymous callback then takes one of two paths: a list goes to showData, and an error is
 * shown as a toast before the fragment stops refreshing. Both paths look up the view through
 * getView at the moment the callback runs.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.FutureExceptionTaskGateway;
import app.ui.fragment.FutureExceptionFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class DispatchTaskListFutureExceptionPresenter extends BasePresenter<FutureExceptionTaskGateway, FutureExceptionFragment> {

    public DispatchTaskListFutureExceptionPresenter(FutureExceptionFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public FutureExceptionTaskGateway createModel() {
        return new FutureExceptionTaskGateway();
    }

    /**
     * 加载待运异常列表
     */
    public void loadFutureExceptionTasks(String phone, boolean isError, boolean showLoading) {
        getModel().listFutureTasks(phone, isError, showLoading, new Callbacks.ResultCallback<List<TransportDispatchTask>>() {
            @Override
            public void onSuccess(List<TransportDispatchTask> item) {
                FutureExceptionFragment hostView = getView();
                // The callback ends here when getView returns null or the list is null. An empty
                // list is not filtered out and still reaches showData.
                if (hostView == null || item == null) return;
                hostView.showData(item);
            }

            @Override
            public void onError(String error) {
                // The toast comes before the view lookup, so the error text appears even if
                // getView returns null. Only stopRefreshing is skipped in that case.
                ToastUtils.show(error);
                FutureExceptionFragment hostView = getView();
                if (hostView == null) return;
                hostView.stopRefreshing();
            }
        });
    }
}
