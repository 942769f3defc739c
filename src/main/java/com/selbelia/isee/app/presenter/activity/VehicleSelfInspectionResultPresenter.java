/*
 * Sends two kinds of report about a transport task to TaskConfirmApi. confirmTask records the
 * isConfirmed flag for a task and vin, and reportException uploads a reason with a picture list.
 * Both replies are a Boolean. true calls the view's onTaskConfirmed or onReportSuccess, and false
 * shows a fixed failure toast. null or a missing view ends the callback silently, and transport
 * errors show as toasts.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.util.ToastUtils;
import app.callback.Callbacks.ResultCallback;
import app.api.account.TaskConfirmApi;

import com.selbelia.isee.app.view.activity.VehicleSelfInspectionResultActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class VehicleSelfInspectionResultPresenter extends BasePresenter<TaskConfirmApi, VehicleSelfInspectionResultActivity> {
    public VehicleSelfInspectionResultPresenter(VehicleSelfInspectionResultActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TaskConfirmApi createModel() {
        return new TaskConfirmApi();
    }

    public void confirmTask(int taskId, String vin, int isConfirmed) {
        getModel().confirmTask(taskId, vin, isConfirmed, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // result is a boxed Boolean, and this check keeps the unboxing below from throwing
                // on null.
                if (null == result) return;

                VehicleSelfInspectionResultActivity view = getView();
                if (null == view) return;

                boolean success = result;
                if (success) {
                    // taskId is the method parameter captured by the callback, so the view learns
                    // which task was confirmed.
                    view.onTaskConfirmed(taskId);
                } else {
                    ToastUtils.show("确认运输任务失败");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * picList and the other fields go to uploadException unchanged. Only a true reply calls
     * onReportSuccess.
     */
    public void reportException(int userId, int taskId, String vin, String exceptionReason, List<String> picList) {
        getModel().uploadException(userId, taskId, vin, exceptionReason, picList, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Here the flag is unboxed before the view check, unlike in confirmTask, but the
                // outcome for each reply is the same.
                if (null == result) return;

                boolean success = result;
                VehicleSelfInspectionResultActivity view = getView();
                if (null == view) return;

                if (success) {
                    view.onReportSuccess();
                } else {
                    ToastUtils.show("异常上报失败");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
