/*
 * Runs the shift hand-over screen through DriverShiftApi. It loads drivers by phone, the task
 * order detail and the vehicle self-check, and it sends the hand-over to another driver. Each
 * request is asynchronous. Its callback drops null results and re-reads the view before updating
 * it, skipping the update when the activity is gone. Load failures call showLoadError, while
 * hand-over failures only show a toast.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.DriverShiftApi;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.view.activity.ChangeShiftSendActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class ChangeShiftSendPresenter extends BasePresenter<DriverShiftApi, ChangeShiftSendActivity> {

    public ChangeShiftSendPresenter(ChangeShiftSendActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public DriverShiftApi createModel() {
        return new DriverShiftApi();
    }

    public void loadDrivers(String phone) {
        // The phone string goes to getDrivers as it is. A null list leaves the screen unchanged,
        // but an empty list is still passed on.
        getModel().getDrivers(phone, new Callbacks.ResultCallback<List<Driver>>() {
            @Override
            public void onSuccess(List<Driver> driverList) {
                if (driverList == null) {
                    return;
                }

                // getView is read inside the callback, not captured at call time, because the
                // activity can be gone by the time the response arrives.
                ChangeShiftSendActivity activity = getView();
                if (activity == null) {
                    return;
                }

                // update views in the activity.
                activity.onDriversLoaded(driverList);
            }

            @Override
            public void onError(String error) {
                // A failed driver lookup shows no toast. Its only signal is showLoadError, and
                // nothing happens at all when the view is gone.
                ChangeShiftSendActivity activity = getView();
                if (activity == null) {
                    return;
                }

                activity.showLoadError();
            }
        });
    }

    public void loadTaskDetail(String vin, int taskId) {
        // vin comes before taskId here, which is the opposite order from the load methods of
        // DispatchTaskDetailPresenter.
        getModel().getTaskOrderDetail(vin, taskId, new Callbacks.ResultCallback<TaskOrderDetail>() {
            @Override
            public void onSuccess(TaskOrderDetail taskOrderDetail) {
                if (taskOrderDetail == null) {
                    return;
                }

                ChangeShiftSendActivity activity = getView();
                if (activity == null) {
                    return;
                }

                // update views in the activity.
                activity.onTaskDetailLoaded(taskOrderDetail);
            }

            @Override
            public void onError(String error) {
                // Unlike loadDrivers, a task detail failure shows the error text as a toast as
                // well as calling showLoadError.
                ToastUtils.show(error);

                ChangeShiftSendActivity activity = getView();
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

                ChangeShiftSendActivity activity = getView();
                if (activity == null) {
                    return;
                }

                // update views in the activity.
                activity.onSelfCheckLoaded(vehicleSelfCheck);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);

                ChangeShiftSendActivity activity = getView();
                if (activity == null) {
                    return;
                }

                activity.showLoadError();
            }
        });
    }

    /**
     * Hands the task over to receiveUserId for the given vin, through sendChangeShift of
     * DriverShiftApi. True calls onShiftHandedOver, false shows a failure toast and null does nothing.
     */
    public void handOver(int userId, int receiveUserId, int taskId, String vin) {
        getModel().sendChangeShift(userId, receiveUserId, taskId, vin, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // This check must run before the if below unboxes the Boolean, which would throw a
                // NullPointerException on null.
                if (success == null) {
                    return;
                }

                ChangeShiftSendActivity activity = getView();
                if (activity == null) {
                    return;
                }

                if (success) {
                    activity.onShiftHandedOver();
                } else {
                    ToastUtils.show("交班失败");
                }
            }

            @Override
            public void onError(String error) {
                // A request error shows only the text, and the view gets no callback.
                ToastUtils.show(error);
            }
        });
    }
}
