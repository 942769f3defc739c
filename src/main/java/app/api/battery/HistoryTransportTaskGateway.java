/*
 * Fetches past dispatch tasks from IseeApi and delivers them as a TransportDispatchTask list to a
 * ResultCallback. The method first packs the error flag, phone and time filter into a
 * HistoryDispatchTaskListRequest. It then sends that request through RxUtils.ioToMainTransformer.
 * A ResponseObserver created with showLoading routes failure text to onError and the list to
 * onSuccess.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.request.HistoryDispatchTaskListRequest;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;

import java.util.List;

public class HistoryTransportTaskGateway implements Callbacks {
    /**
     * Builds the same request as HistoryExceptionTaskGateway: isError 1 or 0, then phone, then
     * timeFilter, with no check on timeFilter.
     */
    public void listHistoryTasks(String phone, boolean isError, int timeFilter, boolean showLoading, ResultCallback<List<TransportDispatchTask>> callback) {
        // The constructor takes the flag first, so reordering these arguments would put phone or
        // timeFilter into the wrong field; for example, isError true and timeFilter 7 build (1,
        // phone, 7).
        HistoryDispatchTaskListRequest request = new HistoryDispatchTaskListRequest(
                isError ? 1 : 0,
                phone,
                timeFilter
        );

        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getHistoryDispatchTaskList(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<TransportDispatchTask>>(showLoading) {
                    @Override
                    public void onFailure(String error) {
                        // A null callback drops the outcome silently.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<TransportDispatchTask> result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
