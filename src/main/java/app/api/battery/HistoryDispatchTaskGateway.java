package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.request.HistoryDispatchTaskListRequest;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;

import java.util.List;

public class HistoryDispatchTaskGateway implements Callbacks {
    /**
     * pagedMode becomes 1 or 0 in the request body, and pageSize is sent unchecked, so zero or
     * negative values reach the server as given.
     */
    public void listHistoryDispatchTasks(String userId, boolean pagedMode, int pageSize, boolean showLoading, ResultCallback<List<TransportDispatchTask>> callback) {
        // The argument order, flag first, then userId, then pageSize, must match the request
        // constructor.
        HistoryDispatchTaskListRequest request = new HistoryDispatchTaskListRequest(
                pagedMode ? 1 : 0,
                userId,
                pageSize
        );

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
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
