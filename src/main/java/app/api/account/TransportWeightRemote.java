package app.api.account;

import com.selbelia.isee.app.entity.request.AddTransportWeightRequest;
import com.selbelia.isee.app.entity.request.TaskLoadListRequest;
import com.selbelia.isee.app.entity.result.TaskLoad;

import java.util.List;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

/**
 * Requests that record transport weight and read load lists for a task.
 */
public class TransportWeightRemote implements Callbacks {

    /**
     * Weight and volume are sent as given; no range check is made here.
     */
    public void addTransportWeight(int taskId, String origin, int loadingType, double weight, double volume, String remark, ResultCallback<Boolean> resultCallback) {
        AddTransportWeightRequest request;

        // a task id of 0 is sent as null
        request = new AddTransportWeightRequest(taskId == 0 ? null : taskId, origin, loadingType, weight, volume, remark);

        // The observer flag is true for this write, matching other write calls.
        RetrofitManager.getInstance().create(IseeApi.class).addTransportWeight(request)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<Boolean>(true) {
            @Override
            public void onSuccess(Boolean result) {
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
     * Same request as TaskRemote.getTaskLoadList, but with observer flag false.
     */
    public void getTaskLoadList(int taskId, String taskCode, ResultCallback<List<TaskLoad>> resultCallback) {
        RetrofitManager.getInstance().create(IseeApi.class).getLoadList(new TaskLoadListRequest(taskId, taskCode))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<List<TaskLoad>>(false) {
            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(List<TaskLoad> result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }
}
