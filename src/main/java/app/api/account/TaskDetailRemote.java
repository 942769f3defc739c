/*
 * Reads drivers and task details, and writes a task confirmation, through the IseeApi service.
 * Every method creates the service with RetrofitManager and composes RxUtils.ioToMainTransformer.
 * Each subscribes a ResponseObserver whose onSuccess and onError forward to the given
 * ResultCallback when it is not null. The history and today reads share TaskDetailRequest, built
 * from taskId then vin, and differ only in endpoint and result type. No fields are kept, so calls
 * are independent.
 */
package app.api.account;

import com.selbelia.isee.app.entity.request.TaskDetailRequest;
import com.selbelia.isee.app.entity.request.UpdateTaskConfirmRequest;
import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.HistoryTaskDetail;
import com.selbelia.isee.app.entity.result.TodayTaskDetail;

import java.util.List;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

public class TaskDetailRemote implements Callbacks {

    /**
     * Fetches drivers for a phone number; the observer is built with true, unlike the detail reads
     * below, which pass false.
     */
    public void getDrivers(String phone, ResultCallback<List<Driver>> resultCallback) {
        // The phone is passed as is to getAllDrivers, the endpoint TaskRemote.getDriverList also
        // uses, and the list arrives unfiltered.
        RetrofitManager.getInstance().create(IseeApi.class).getAllDrivers(phone)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<List<Driver>>(true) {
            @Override
            public void onSuccess(List<Driver> result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Loads a finished task's detail, keyed by task id plus VIN.
     */
    public void getHistoryTaskDetail(int taskId, String vin, ResultCallback<HistoryTaskDetail> resultCallback) {
        // The same request object sent to getTodayTaskDetail would fetch today's detail instead;
        // only the endpoint decides the result type.
        RetrofitManager.getInstance().create(IseeApi.class).getHistoryTaskDetail(new TaskDetailRequest(taskId, vin))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<HistoryTaskDetail>(false) {

            @Override
            public void onSuccess(HistoryTaskDetail result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Same request as getHistoryTaskDetail, TaskDetailRequest(taskId, vin), but sent to
     * getTodayTaskDetail, so the reply is read as TodayTaskDetail.
     */
    public void getTodayTaskDetail(int taskId, String vin, ResultCallback<TodayTaskDetail> resultCallback) {
        RetrofitManager.getInstance().create(IseeApi.class).getTodayTaskDetail(new TaskDetailRequest(taskId, vin))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<TodayTaskDetail>(false) {

            @Override
            public void onSuccess(TodayTaskDetail result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Sends the confirm value for one task and VIN; success yields the server's Boolean.
     */
    public void updateTaskConfirm(int taskId, String vin, int isConfirmed, ResultCallback<Boolean> resultCallback) {
        // The request puts isConfirmed first, so updateTaskConfirm(7, vin, 1, cb) builds
        // UpdateTaskConfirmRequest(1, 7, vin); swapping the two int arguments here would send the
        // task id in the confirm slot without any error.
        RetrofitManager.getInstance().create(IseeApi.class).updateTaskConfirm(new UpdateTaskConfirmRequest(isConfirmed, taskId, vin))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<Boolean>(true) {
            @Override
            public void onSuccess(Boolean result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            // The error text is forwarded unchanged, and no retry is made.
            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }
}
