/*
 * Loads data for DispatchTaskDetailActivity through TaskDetailRemote and sends task confirmations.
 * The two detail loads report failure to the view through onLoadFailed after a toast. The driver
 * lookup and the confirmation only show their errors as toasts. Null results are dropped before
 * the view is touched, so the screen stays as it was.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.TaskDetailRemote;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.HistoryTaskDetail;
import com.selbelia.isee.app.entity.result.TodayTaskDetail;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

/**
 * Presenter for the dispatch task detail screen. It loads either today's or the history detail by
 * task id and vin. Each callback re-reads the view and skips the update when the view is null.
 */
public class DispatchTaskDetailPresenter extends BasePresenter<TaskDetailRemote, DispatchTaskDetailActivity> {

    public DispatchTaskDetailPresenter(DispatchTaskDetailActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TaskDetailRemote createModel() {
        return new TaskDetailRemote();
    }

    public void loadTodayDetail(int taskId, String vin) {
        getModel().getTodayTaskDetail(taskId, vin, new Callbacks.ResultCallback<TodayTaskDetail>() {
            @Override
            public void onSuccess(TodayTaskDetail taskDetail) {
                // A null detail is dropped with no toast and no onLoadFailed, so the screen keeps
                // whatever it showed before.
                if (taskDetail == null) {
                    return;
                }

                DispatchTaskDetailActivity activity = getView();
                if (activity == null) {
                    return;
                }

                activity.onTodayTaskLoaded(taskDetail);
            }

            @Override
            public void onError(String error) {
                // The toast comes first, so the error text appears even if the activity is already
                // gone.
                ToastUtils.show(error);

                DispatchTaskDetailActivity activity = getView();
                if (activity == null) {
                    return;
                }

                activity.onLoadFailed();
            }
        });
    }

    /**
     * Follows the same flow as loadTodayDetail, but the result goes to onHistoryTaskLoaded. Both
     * loads use onLoadFailed for errors.
     */
    public void loadHistoryDetail(int taskId, String vin) {
        getModel().getHistoryTaskDetail(taskId, vin, new Callbacks.ResultCallback<HistoryTaskDetail>() {
            @Override
            public void onSuccess(HistoryTaskDetail historyTaskDetail) {
                if (historyTaskDetail == null) {
                    return;
                }

                DispatchTaskDetailActivity activity = getView();
                if (activity == null) {
                    return;
                }

                activity.onHistoryTaskLoaded(historyTaskDetail);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);

                DispatchTaskDetailActivity activity = getView();
                if (activity == null) {
                    return;
                }

                activity.onLoadFailed();
            }
        });
    }

    public void loadDrivers(String phone) {
        getModel().getDrivers(phone, new Callbacks.ResultCallback<List<Driver>>() {
            @Override
            public void onSuccess(List<Driver> driverList) {
                if (driverList == null) {
                    return;
                }

                DispatchTaskDetailActivity activity = getView();
                if (activity == null) {
                    return;
                }

                // The list is handed over as returned, and an empty list is still passed on
                // because only null is filtered out.
                activity.onDriversLoaded(driverList);
            }

            @Override
            public void onError(String error) {
                // A driver lookup error does not call onLoadFailed, so the view itself is not told
                // about it.
                ToastUtils.show(error);
            }
        });
    }

    /**
     * taskId is final so the callback can pass it to confirmDispatchTask. isConfirmed goes to
     * updateTaskConfirm unchanged.
     */
    public void confirmTask(final int taskId, String vin, int isConfirmed) {
        getModel().updateTaskConfirm(taskId, vin, isConfirmed, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean confirmed) {
                // This check must run before the if below unboxes the Boolean. A null response
                // does nothing.
                if (confirmed == null) {
                    return;
                }

                DispatchTaskDetailActivity activity = getView();
                if (activity == null) {
                    return;
                }

                if (confirmed) {
                    activity.confirmDispatchTask(taskId);
                } else {
                    ToastUtils.show("确认运输任务失败");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
