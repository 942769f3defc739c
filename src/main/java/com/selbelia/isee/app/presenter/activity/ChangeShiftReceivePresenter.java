/*
 * Runs the shift-receive screen. It loads the task order detail and the vehicle self-check through
 * ShiftTaskApi, and it sends receive, task confirmation and exception report requests. Every call
 * is asynchronous and reports back through an anonymous ResultCallback. Each onSuccess ignores a
 * null result, then re-reads the view and skips the update when the activity is no longer there.
 * The two load methods also call showLoadError on failure, while the three request methods only
 * show the error text as a toast.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.ShiftTaskApi;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.view.activity.ChangeShiftReceiveActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class ChangeShiftReceivePresenter extends BasePresenter<ShiftTaskApi, ChangeShiftReceiveActivity> {

    public ChangeShiftReceivePresenter(ChangeShiftReceiveActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ShiftTaskApi createModel() {
        return new ShiftTaskApi();
    }

    public void loadTaskDetail(String vin, int taskId) {
        // The result goes to onTaskDetailLoaded. A null detail leaves the screen unchanged and
        // shows no message.
        getModel().getTaskOrderDetail(vin, taskId, new Callbacks.ResultCallback<TaskOrderDetail>() {
            @Override
            public void onSuccess(TaskOrderDetail taskOrderDetail) {
                if (taskOrderDetail == null) {
                    return;
                }

                ChangeShiftReceiveActivity activity = getView();
                if (activity == null) {
                    return;
                }

                // update views in the activity.
                activity.onTaskDetailLoaded(taskOrderDetail);
            }

            @Override
            public void onError(String error) {
                // The toast comes before the view check, so the error text appears even when the
                // activity is gone.
                ToastUtils.show(error);

                ChangeShiftReceiveActivity activity = getView();
                if (activity == null) {
                    return;
                }

                activity.showLoadError();
            }
        });
    }

    /**
     * Same handling as loadTaskDetail, but for the vehicle self-check of userId.
     */
    public void loadVehicleSelfCheck(int userId) {
        getModel().getVehicleSelfCheck(userId, new Callbacks.ResultCallback<VehicleSelfCheck>() {
            @Override
            public void onSuccess(VehicleSelfCheck vehicleSelfCheck) {
                if (vehicleSelfCheck == null) {
                    return;
                }

                ChangeShiftReceiveActivity activity = getView();
                if (activity == null) {
                    return;
                }

                // update views in the activity.
                activity.onSelfCheckLoaded(vehicleSelfCheck);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);

                ChangeShiftReceiveActivity activity = getView();
                if (activity == null) {
                    return;
                }

                activity.showLoadError();
            }
        });
    }

    public void receiveShift(int userId, String vin, int taskId) {
        // A null Boolean is ignored. True calls onShiftReceived and false shows a failure toast,
        // so the activity hears only about success.
        getModel().changeShiftReceive(userId, vin, taskId, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // This check must run before the if below unboxes the Boolean, which would throw
                // on null.
                if (success == null) {
                    return;
                }

                ChangeShiftReceiveActivity activity = getView();
                if (activity == null) {
                    return;
                }

                if (success) {
                    activity.onShiftReceived();
                } else {
                    ToastUtils.show("接班失败");
                }
            }

            @Override
            public void onError(String error) {
                // Unlike the load methods, a failed receive does not touch the view and only shows
                // the error text.
                ToastUtils.show(error);
            }
        });
    }

    /**
     * taskId is final because the anonymous callback captures it to pass to onTaskConfirmed.
     */
    public void confirmTransportTask(final int taskId, String vin, int isConfirmed) {
        // isConfirmed is forwarded unchanged. The activity learns which taskId was confirmed only
        // when the result is true.
        getModel().confirmTask(taskId, vin, isConfirmed, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result == null) {
                    return;
                }

                ChangeShiftReceiveActivity activity = getView();
                if (activity == null) {
                    return;
                }

                if (result) {
                    // taskId is the value captured when confirmTransportTask was called, not a
                    // value read back from the activity.
                    activity.onTaskConfirmed(taskId);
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

    /**
     * Uploads an exception report together with its photo list. Only a true result reaches
     * onExceptionReported, and false shows a failure toast.
     */
    public void submitReport(int userId, int taskId, String vin, String exceptionReason, List<String> exceptionPhotos) {
        // exceptionPhotos is passed to uploadException together with the reason text, and no check
        // is made on the list here.
        getModel().uploadException(userId, taskId, vin, exceptionReason, exceptionPhotos, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (success == null) {
                    return;
                }

                ChangeShiftReceiveActivity activity = getView();
                if (activity == null) {
                    return;
                }

                if (success) {
                    activity.onExceptionReported();
                } else {
                    ToastUtils.show("异常上报失败");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
