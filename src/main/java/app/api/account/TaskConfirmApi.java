/*
 * Wraps two IseeApi writes for a task, updateTaskConfirm and uploadException, each forwarding the
 * Boolean reply or error message to the caller's ResultCallback and skipping the forward when the
 * callback is null. Both methods send the same requests as the methods of the same name in
 * ShiftTaskApi and keep no state between calls.
 */
package app.api.account;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.observer.ResponseObserver;
import app.util.RxUtils;

import com.selbelia.isee.app.entity.request.UpdateTaskConfirmRequest;
import com.selbelia.isee.app.entity.request.UploadExceptionRequest;

import java.util.List;

/**
 * The request constructor takes isConfirmed first, then taskId, in a different order from this
 * method's parameters; keep them matched if either changes.
 */
public class TaskConfirmApi implements Callbacks {
    public void confirmTask(int taskId, String vin, int isConfirmed, final ResultCallback<Boolean> callback) {
        // The observer is built with true, like the write calls in ShiftTaskApi.
        RetrofitManager.getInstance().create(IseeApi.class).updateTaskConfirm(new UpdateTaskConfirmRequest(isConfirmed, taskId, vin))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<Boolean>(true) {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        if (null != callback) {
                            // A false reply still arrives through onSuccess; only a failed request
                            // reaches onError.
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

    public void uploadException(int userId, int taskId, String vin, String exceptionReason, List<String> fileUrls, final ResultCallback<Boolean> callback) {
        // fileUrls and exceptionReason go into the request unchecked, in this method's parameter
        // order.
        RetrofitManager.getInstance().create(IseeApi.class).uploadException(new UploadExceptionRequest(userId, taskId, vin, exceptionReason, fileUrls))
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
                            // Only the message is passed on, as ResponseObserver's onError
                            // supplies no Throwable.
                            callback.onError(msg);
                        }
                    }
                });
    }
}
