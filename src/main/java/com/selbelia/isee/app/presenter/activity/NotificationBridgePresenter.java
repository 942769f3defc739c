/*
 * Presenter for the activity opened from a notification, which loads a task's order detail through
 * TaskOrderRemote and opens it. A detail is passed to openTaskDetail, while a null detail or an
 * error leads to showLoadError, so every reply with a live view ends the loading one way or the
 * other.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.TaskOrderRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.view.activity.NotificationBridgeActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class NotificationBridgePresenter extends BasePresenter<TaskOrderRemote, NotificationBridgeActivity> {

    public NotificationBridgePresenter(NotificationBridgeActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TaskOrderRemote createModel() {
        return new TaskOrderRemote();
    }

    public void loadOrderDetail(String vin, int taskId) {
        getModel().getTaskOrderDetail(vin, taskId, new Callbacks.ResultCallback<TaskOrderDetail>() {
            @Override
            public void onSuccess(TaskOrderDetail detail) {
                // Unlike the other presenters here, the view is checked before the result, because
                // a null detail also needs the view to report an error.
                final NotificationBridgeActivity v = getView();
                if (v == null) return;

                if (detail == null) {
                    v.showLoadError();
                    return;
                }
                v.openTaskDetail(detail);
            }

            // On error, as on a null detail, the view's loading state is ended.
            @Override
            public void onError(String error) {
                // The toast is shown even when the view is gone; only the showLoadError call needs
                // the view.
                ToastUtils.show(error);
                final NotificationBridgeActivity v = getView();
                if (v == null) return;

                v.showLoadError();
            }
        });
    }
}
