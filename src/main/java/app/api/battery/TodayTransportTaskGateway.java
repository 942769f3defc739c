/*
 * Loads today's dispatch tasks for a phone number from IseeApi and hands them as a
 * TransportDispatchTask list to a ResultCallback. The call is created from RetrofitManager and
 * goes through RxUtils.ioToMainTransformer. A ResponseObserver built with the caller's showLoading
 * flag sends failure text to onError and the list to onSuccess.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;

import java.util.List;

public class TodayTransportTaskGateway implements Callbacks {
    /**
     * phone is sent to getTodayTaskList unchanged; the result is the list of today's tasks for that
     * phone number.
     */
    public void listTodayTasks(String phone, boolean showLoading, ResultCallback<List<TransportDispatchTask>> callback) {
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getTodayTaskList(phone)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<TransportDispatchTask>>(showLoading) {
                    @Override
                    public void onFailure(String error) {
                        // A null callback means failures and results are silently dropped.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<TransportDispatchTask> result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
