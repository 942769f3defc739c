/*
 * Wraps four IseeApi requests: handOver with a ChangeShiftSendRequest, getAllDrivers by phone,
 * getTaskOrder by vin and taskId, and getSelfCheck by user id. Each method builds a service from
 * the RetrofitManager singleton and composes the call through RxUtils.ioToMainTransformer. It then
 * subscribes a ResponseObserver whose onSuccess and onError forward to the caller's
 * ResultCallback. No state is kept between calls, so the methods can be called in any order, and a
 * null callback makes a call fire-and-forget because every forward is null-checked.
 */
package app.api.account;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.observer.ResponseObserver;
import app.util.RxUtils;

import com.selbelia.isee.app.entity.request.ChangeShiftSendRequest;
import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;

import java.util.List;

public class DriverShiftApi implements Callbacks {
    /**
     * The request takes initiateUserId (userId), receiveUserId, taskId and vin in the same order as
     * this method's parameters; the Boolean result is passed on unchanged.
     */
    public void sendChangeShift(int userId, int receiveUserId, int taskId, String vin, final ResultCallback<Boolean> callback) {
        // No argument is checked here: vin may be null and the ids may be zero or negative, and
        // the request carries them to handOver as given.
        ChangeShiftSendRequest request = new ChangeShiftSendRequest(userId, receiveUserId, taskId, vin);
        // A new service is created from the shared RetrofitManager on each call; the observer is
        // built with true here, while the three read calls below pass false.
        RetrofitManager.getInstance().create(IseeApi.class).handOver(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<Boolean>(true) {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        if (null != callback) {
                            callback.onSuccess(isSuccess);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            // The message from ResponseObserver is passed on as is, and the
                            // request is not retried.
                            callback.onError(msg);
                        }
                    }
                });
    }


    /**
     * 获取所有司机信息
     */
    public void getDrivers(String phone, final ResultCallback<List<Driver>> callback) {
        // phone is passed straight to getAllDrivers, and the list reaches the caller as received,
        // with no empty or null check.
        RetrofitManager.getInstance().create(IseeApi.class).getAllDrivers(phone)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<Driver>>(false) {
                    @Override
                    public void onSuccess(List<Driver> driverList) {
                        if (callback != null) {
                            callback.onSuccess(driverList);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
    }

    public void getTaskOrderDetail(String vin, int taskId, final ResultCallback<TaskOrderDetail> callback) {
        // Same getTaskOrder request as ShiftTaskApi.getTaskOrderDetail; vin and taskId are sent as
        // given.
        RetrofitManager.getInstance().create(IseeApi.class).getTaskOrder(vin, taskId)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<TaskOrderDetail>(false) {
                    @Override
                    public void onSuccess(TaskOrderDetail taskOrderDetail) {
                        if (null != callback) {
                            callback.onSuccess(taskOrderDetail);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
    }

    public void getVehicleSelfCheck(int userId, final ResultCallback<VehicleSelfCheck> callback) {
        // Same getSelfCheck request as VehicleSelfCheckApi and ShiftTaskApi, keyed only by userId.
        RetrofitManager.getInstance().create(IseeApi.class).getSelfCheck(userId)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<VehicleSelfCheck>(false) {
                    @Override
                    public void onSuccess(VehicleSelfCheck vehicleSelfCheck) {
                        if (null != callback) {
                            callback.onSuccess(vehicleSelfCheck);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
    }
}
