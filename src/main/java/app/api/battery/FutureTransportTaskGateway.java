/*
 * Requests future dispatch tasks for a phone number from IseeApi and passes the resulting
 * TransportDispatchTask list to a ResultCallback. The call goes through
 * RxUtils.ioToMainTransformer. A ResponseObserver, built with the caller's showLoading flag,
 * splits the outcome into onError with failure text or onSuccess with the list.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;

import java.util.List;

public class FutureTransportTaskGateway implements Callbacks {
    /**
     * This hits the same endpoint as FutureExceptionTaskGateway, in the same way: phone unchanged,
     * and isError sent as 1 or 0.
     */
    public void listFutureTasks(String phone, boolean isError, boolean showLoading, ResultCallback<List<TransportDispatchTask>> callback) {
        // Example: phone "5550100" with isError false calls getFutureTaskList("5550100", 0).
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getFutureTaskList(phone, isError ? 1 : 0)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<TransportDispatchTask>>(showLoading) {
                    @Override
                    public void onFailure(String error) {
                        // Guarded so a null callback never triggers a NullPointerException.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<TransportDispatchTask> result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
