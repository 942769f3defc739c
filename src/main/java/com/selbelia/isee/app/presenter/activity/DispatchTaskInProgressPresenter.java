/*
 * Presenter for the in-progress dispatch task screen, which issues TaskRemote calls and hands each
 * result to the activity. Each load or action method makes one model call with a ResultCallback
 * whose success path drops a null result and also drops it when getView returns null, so no view
 * method runs after the view is gone. Failures become a ToastUtils toast: the unread count, latest
 * notice and order detail loads show it only when showError is true, while the other calls always
 * show it. markNoticeRead also updates the shared UnreadNoticeManager singleton before asking the
 * view to refresh.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.TaskRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.TaskLatestNotice;
import com.selbelia.isee.app.entity.result.TaskLoad;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import app.user.session.UnreadNoticeManager;

import java.util.List;

/**
 * Binds TaskRemote as the model and the dispatch task activity as the view; the methods hold no
 * fields of their own, so calls can be made in any order and each result arrives on its own.
 */
public class DispatchTaskInProgressPresenter extends BasePresenter<TaskRemote, DispatchTaskInProgressActivity> {

    public DispatchTaskInProgressPresenter(DispatchTaskInProgressActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    /**
     * Supplies the TaskRemote type that getModel returns for every call below.
     */
    @Override
    public TaskRemote createModel() {
        return new TaskRemote();
    }

    /**
     * With showError false a failed fetch leaves no trace: no toast and no change to the shown
     * count.
     */
    public void loadUnreadNoticeCount(int userId, String vin, int taskId, final boolean showError) {
        getModel().getUnreadNoticeCount(userId, vin, taskId, new Callbacks.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadCount) {
                // A null count keeps whatever count the view already shows.
                if (unreadCount == null) return;

                final DispatchTaskInProgressActivity v = getView();
                if (v == null) return;

                v.setMessageCountValue(unreadCount);
            }

            @Override
            public void onError(String error) {
                if (showError) ToastUtils.show(error);
            }
        });
    }

    /**
     * immediate is not used here; it is passed through to the view along with the notice.
     */
    public void loadLatestNotice(String vin, int taskId, final boolean immediate, final boolean showError) {
        getModel().getLatestNotice(vin, taskId, new Callbacks.ResultCallback<TaskLatestNotice>() {
            @Override
            public void onSuccess(TaskLatestNotice notice) {
                if (notice == null) return;

                final DispatchTaskInProgressActivity v = getView();
                if (v == null) return;

                // The immediate flag captured from the call is handed back unchanged with the
                // notice, so the view decides what it means.
                v.onLatestNoticeLoaded(notice, immediate);
            }

            @Override
            public void onError(String error) {
                if (showError) ToastUtils.show(error);
            }
        });
    }

    /**
     * On success the returned vins go straight to the view's vehicle state subscription; an
     * empty list is still passed on.
     */
    public void loadTaskVins(int taskId) {
        getModel().getTaskVins(taskId, new Callbacks.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> vins) {
                if (vins == null) return;

                final DispatchTaskInProgressActivity v = getView();
                if (v == null) return;

                v.subscribeVehicleStates(vins);
            }

            // Unlike the flagged loads above, this failure is always toasted.
            @Override
            public void onError(String error) {
                // show error
                ToastUtils.show(error);

            }
        });
    }

    /**
     * Reports one notice as read for the given user; the view's unread display is refreshed only
     * after the server replies.
     */
    public void markNoticeRead(int userId, int noticeId) {
        getModel().markNoticeRead(userId, noticeId, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Only a null reply is dropped, so a false reply still takes the path below and
                // triggers the refresh.
                if (result == null) return;

                final DispatchTaskInProgressActivity v = getView();
                if (v == null) return;

                // The shared manager is updated first, and only then is the view asked to refresh,
                // so refreshUnread runs after the manager has been given the null count.
                UnreadNoticeManager.getInstance().setUnreadCount(null);
                v.refreshUnread();
            }

            @Override
            public void onError(String error) {
                // show error message
                ToastUtils.show(error);
            }
        });
    }

    public void loadOrderDetail(String vin, int taskId, final boolean showError) {
        getModel().getTaskOrderDetail(vin, taskId, new Callbacks.ResultCallback<TaskOrderDetail>() {
            @Override
            public void onSuccess(TaskOrderDetail detail) {
                if (detail == null) return;

                final DispatchTaskInProgressActivity v = getView();
                if (v == null) return;

                v.showTaskOrderDetail(detail);
            }

            @Override
            public void onError(String error) {
                if (showError)
                    ToastUtils.show(error);
            }
        });
    }

    /**
     * Ends the task through the model's cancelTask call; taskId is final because the callback
     * passes it to cancelByDriver.
     */
    public void endTransportTask(final int taskId, String vin, String cancelReason, List<String> attachments) {
        getModel().cancelTask(taskId, vin, cancelReason, attachments, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result == null) return;

                final DispatchTaskInProgressActivity v = getView();
                if (v == null) return;

                // A true reply lets the view handle the driver's cancellation of this task, a
                // false reply shows a fixed failure toast, and a null reply has already been
                // dropped with no message.
                if (result) v.cancelByDriver(taskId);
                else
                    ToastUtils.show("结束运输任务失败");
            }

            @Override
            public void onError(String error) {
                // show error
                ToastUtils.show(error);
            }
        });
    }

    /**
     * The load list from the server reaches the view as is; an empty list is still passed on.
     */
    public void loadTaskLoads(int taskId, String vin) {
        getModel().getTaskLoadList(taskId, vin, new Callbacks.ResultCallback<List<TaskLoad>>() {
            @Override
            public void onSuccess(List<TaskLoad> loadList) {
                if (loadList == null) return;

                final DispatchTaskInProgressActivity v = getView();
                if (v == null) return;

                v.onTaskLoadsLoaded(loadList);
            }

            @Override
            public void onError(String error) {
                // show error
                ToastUtils.show(error);
            }
        });
    }

    /**
     * The phone string is passed to the model as the lookup argument; any non-null list, empty or
     * not, reaches onDriversLoaded.
     */
    public void loadDrivers(String phone) {
        getModel().getDriverList(phone, new Callbacks.ResultCallback<List<Driver>>() {
            @Override
            public void onSuccess(List<Driver> drivers) {
                if (drivers == null) return;

                final DispatchTaskInProgressActivity v = getView();
                if (v == null) return;

                v.onDriversLoaded(drivers);
            }

            @Override
            public void onError(String error) {
                // show error
                ToastUtils.show(error);
            }
        });
    }
}
