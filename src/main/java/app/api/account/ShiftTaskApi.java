/*
 * Wraps five IseeApi requests around one task identified by vin and taskId: acceptTask with a
 * ChangeShiftReceiveRequest, getTaskOrder, updateTaskConfirm, uploadException, and getSelfCheck
 * keyed by userId. Each method builds a fresh IseeApi service from RetrofitManager and composes
 * the call through RxUtils.ioToMainTransformer. It forwards the ResponseObserver result or message
 * to the caller's ResultCallback, skipping the forward when the callback is null. The three write
 * calls build their observer with true and the two reads with false. Nothing is cached here, so
 * repeated calls repeat the request.
 */
package app.api.account;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.observer.ResponseObserver;
import app.util.RxUtils;

import com.selbelia.isee.app.entity.request.ChangeShiftReceiveRequest;
import com.selbelia.isee.app.entity.request.UpdateTaskConfirmRequest;
import com.selbelia.isee.app.entity.request.UploadExceptionRequest;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;

import java.util.List;

public class ShiftTaskApi implements Callbacks {
    /**
     * The request constructor takes userId, vin and taskId in the same order as this method's
     * parameters.
     */
    public void changeShiftReceive(int userId, String vin, int taskId, final ResultCallback<Boolean> callback) {
        ChangeShiftReceiveRequest request = new ChangeShiftReceiveRequest(userId, vin, taskId);
        RetrofitManager.getInstance().create(IseeApi.class).acceptTask(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<Boolean>(true) {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        // A false reply is delivered through onSuccess too; only the observer's
                        // onError path reaches the caller's onError.
                        if (null != callback) {
                            callback.onSuccess(isSuccess);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            // Only the message string reaches the caller, since ResponseObserver's
                            // onError gives no Throwable, unlike LoginResponseObserver in
                            // PasswordApi.
                            callback.onError(msg);
                        }
                    }
                });
    }

    public void getTaskOrderDetail(String vin, int taskId, final ResultCallback<TaskOrderDetail> callback) {
        // Same request as DriverShiftApi.getTaskOrderDetail; the detail is passed on without a
        // null check.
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

    /**
     * UpdateTaskConfirmRequest takes isConfirmed before taskId, in a different order from this
     * method's parameters.
     */
    public void confirmTask(int taskId, String vin, int isConfirmed, final ResultCallback<Boolean> callback) {
        // The confirm flag is an int and is sent as given; this method puts no limit on its
        // values.
        RetrofitManager.getInstance().create(IseeApi.class).updateTaskConfirm(new UpdateTaskConfirmRequest(isConfirmed, taskId, vin))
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
                            // The request is not retried; a failed confirm is reported once
                            // through onError.
                            callback.onError(msg);
                        }
                    }
                });
    }

    public void uploadException(int userId, int taskId, String vin, String exceptionReason, List<String> fileUrls, final ResultCallback<Boolean> callback) {
        // UploadExceptionRequest takes userId, taskId, vin, the reason and fileUrls in this
        // method's parameter order; an empty or null list is not checked here.
        RetrofitManager.getInstance().create(IseeApi.class).uploadException(new UploadExceptionRequest(userId, taskId, vin, exceptionReason, fileUrls))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<Boolean>(true) {
                    @Override
                    public void onSuccess(Boolean success) {
                        // As with confirmTask, a false reply still arrives through onSuccess.
                        if (null != callback) {
                            callback.onSuccess(success);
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
        // Identical to VehicleSelfCheckApi.getVehicleSelfCheck, including the false observer flag.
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
