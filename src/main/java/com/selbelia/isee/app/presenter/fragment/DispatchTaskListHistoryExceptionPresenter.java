package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.HistoryDispatchTaskGateway;
import app.ui.fragment.HistoryExceptionTaskFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class DispatchTaskListHistoryExceptionPresenter extends BasePresenter<HistoryDispatchTaskGateway, HistoryExceptionTaskFragment> {

    public DispatchTaskListHistoryExceptionPresenter(HistoryExceptionTaskFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public HistoryDispatchTaskGateway createModel() {
        return new HistoryDispatchTaskGateway();
    }

    /**
     * 加载历史异常列表
     */
    public void loadHistoryExceptionTasks(String searchKey, boolean isTimeIncrease, int secondFilter, boolean isMore) {
        // Sort direction and the second filter pass straight through; isMore tells the gateway
        // whether to append the next page.
        getModel().listHistoryDispatchTasks(searchKey, isTimeIncrease, secondFilter, isMore, new Callbacks.ResultCallback<List<TransportDispatchTask>>() {
            @Override
            public void onSuccess(List<TransportDispatchTask> item) {
                HistoryExceptionTaskFragment hostView = (HistoryExceptionTaskFragment) getHostView();
                // Results are dropped when the fragment is gone or the list is null, so the view
                // is never touched after detach.
                if (hostView == null || item == null) return;
                hostView.showData(item);
            }

            @Override
            public void onError(String error) {
                // The error is reported before the view check, so it shows even when the fragment
                // is detached.
                ToastUtils.show(error);
                HistoryExceptionTaskFragment hostView = (HistoryExceptionTaskFragment) getHostView();
                if (hostView == null) return;
                // Without this the refresh spinner would stay on after a failed load.
                hostView.stopRefreshing();
            }
        });
    }

}
