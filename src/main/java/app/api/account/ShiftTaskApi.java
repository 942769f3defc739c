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

/**
 * Holds the same task requests as TaskConfirmApi and VehicleSelfCheckApi plus accepting tasks; a
 * change to one copy must be repeated in the others.
 */
public class ShiftTaskApi implements Callbacks {
    /**
     * The request constructor takes taskId, returnReason and taskStatus in the same order as this
     * method's parameters.
     */
    public void changeShiftReceive(int taskId, String returnReason, int taskStatus, final ResultCallback<Boolean> callback) {
        ChangeShiftReceiveRequest request = new ChangeShiftReceiveRequest(taskId, returnReason, taskStatus);
        RetrofitManager.getInstance().create(IseeApi.class).acceptTask(request)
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
                            callback.onError(msg);
                        }
                    }
                });
    }

    /**
     * Read-only fetch, so the observer is built with false and shows no loading indicator.
     */
    public void getTaskOrderDetail(String orderId, int taskId, final ResultCallback<TaskOrderDetail> callback) {
        RetrofitManager.getInstance().create(IseeApi.class).getTaskOrder(orderId, taskId)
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
     * UpdateTaskConfirmRequest takes type before taskId, in a different order from this method's
     * parameters.
     */
    public void confirmTask(int taskId, String expectedTime, int type, final ResultCallback<Boolean> callback) {
        RetrofitManager.getInstance().create(IseeApi.class).updateTaskConfirm(new UpdateTaskConfirmRequest(type, taskId, expectedTime))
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
                            callback.onError(msg);
                        }
                    }
                });
    }

    /**
     * Server Boolean is passed on as is; false reaches onSuccess rather than onError.
     */
    public void uploadException(int taskId, int id, String picUrl, String remark, List<String> replacement, final ResultCallback<Boolean> callback) {
        RetrofitManager.getInstance().create(IseeApi.class).uploadException(new UploadExceptionRequest(taskId, id, picUrl, remark, replacement))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<Boolean>(true) {
                    @Override
                    public void onSuccess(Boolean success) {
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

    /**
     * Same request and handling as VehicleSelfCheckApi.getVehicleSelfCheck.
     */
    public void getVehicleSelfCheck(int taskId, final ResultCallback<VehicleSelfCheck> callback) {
        RetrofitManager.getInstance().create(IseeApi.class).getSelfCheck(taskId)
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
