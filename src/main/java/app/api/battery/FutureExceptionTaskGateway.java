/*
 * Loads future dispatch tasks for a phone number from IseeApi and delivers them as a list of
 * TransportDispatchTask to a ResultCallback. The showLoading flag goes straight into the
 * ResponseObserver constructor. The observer routes failure text to onError and the list to
 * onSuccess.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;

import java.util.List;

public class FutureExceptionTaskGateway implements Callbacks {
    /**
     * phone is passed through unchanged, and isError is sent as 1 for true or 0 for false.
     */
    public void listFutureTasks(String phone, boolean isError, boolean showLoading, ResultCallback<List<TransportDispatchTask>> callback) {
        // The class holds no fields, so each call is independent of earlier ones.
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getFutureTaskList(phone, isError ? 1 : 0)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<TransportDispatchTask>>(showLoading) {
                    @Override
                    public void onFailure(String error) {
                        // A null callback silently drops both failures and results.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<TransportDispatchTask> result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
