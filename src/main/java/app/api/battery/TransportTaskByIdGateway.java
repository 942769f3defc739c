package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;

import java.util.List;

public class TransportTaskByIdGateway implements Callbacks {
    /**
     * taskId is sent to getTodayTaskList unchanged; the result is still a list, even for a single
     * id.
     */
    public void listTransportDispatchTasksById(String taskId, boolean showLoading, ResultCallback<List<TransportDispatchTask>> callback) {
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getTodayTaskList(taskId)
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
