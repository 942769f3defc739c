package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;

import java.util.List;

public class TransportTaskListGateway implements Callbacks {
    /**
     * This hits the same endpoint as TransportTaskGateway, but here pagedMode is sent as 1 or 0
     * where that class sends includeCompleted.
     */
    public void listTransportDispatchTasksPaged(String userId, boolean pagedMode, boolean showLoading, ResultCallback<List<TransportDispatchTask>> callback) {
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getFutureTaskList(userId, pagedMode ? 1 : 0)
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
