/*
 * Records transport weights for a load and lists a task's loads through the IseeApi service. Both
 * methods create the service with RetrofitManager and apply RxUtils.ioToMainTransformer. Each
 * forwards a ResponseObserver's success or error to an optional ResultCallback. No state is kept
 * between the two calls.
 */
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

public class TransportWeightRemote implements Callbacks {

    /**
     * Gross and tare weights are sent as given; no range check is made here.
     */
    public void addTransportWeight(int loadId, String vin, int orderNumber, double grossWeight, double tareWeight, String imageUrl, ResultCallback<Boolean> resultCallback) {
        // A nonzero loadId such as 12 is boxed to Integer 12. Because the conditional mixes null
        // with an int, its type is Integer, so the request constructor's first parameter takes a
        // reference.
        AddTransportWeightRequest request;

        // a load id of 0 is sent as null
        request = new AddTransportWeightRequest(loadId == 0 ? null : loadId, vin, orderNumber, grossWeight, tareWeight, imageUrl);

        // Sent with a true observer flag; a false reply from the server is still delivered through
        // onSuccess.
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

    public void getTaskLoadList(int taskId, String vin, ResultCallback<List<TaskLoad>> resultCallback) {
        // Same request as TaskRemote.getTaskLoadList, but with false as the observer flag.
        RetrofitManager.getInstance().create(IseeApi.class).getLoadList(new TaskLoadListRequest(taskId, vin))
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
