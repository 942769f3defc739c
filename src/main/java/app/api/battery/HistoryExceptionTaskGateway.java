package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.request.HistoryDispatchTaskListRequest;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;

import java.util.List;

/**
 * Lists past dispatch tasks for one phone number, filtered by the timeFilter value sent in the
 * request body.
 */
public class HistoryExceptionTaskGateway implements Callbacks {
    /**
     * isError becomes 1 or 0 in the request body, and timeFilter is sent unchecked, so zero or
     * negative values reach the server as given.
     */
    public void listHistoryTasks(String phone, boolean isError, int timeFilter, boolean showLoading, ResultCallback<List<TransportDispatchTask>> callback) {
        // The argument order, flag first, then phone, then timeFilter, must match the request
        // constructor.
        HistoryDispatchTaskListRequest request = new HistoryDispatchTaskListRequest(
                isError ? 1 : 0,
                phone,
                timeFilter
        );

        // showLoading is passed to the observer unchanged; the list arrives in onResult, and
        // failures arrive in onFailure as a message string.
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getHistoryDispatchTaskList(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<TransportDispatchTask>>(showLoading) {
                    @Override
                    public void onFailure(String error) {
                        // A null callback is allowed; failures are then ignored.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<TransportDispatchTask> result) {
                        // With a null callback the list is dropped as well.
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
