/*
 * Fetches one task order detail from the IseeApi service created through RetrofitManager, and
 * forwards the result or error to an optional ResultCallback.
 */
package app.api.account;

import com.selbelia.isee.app.entity.result.TaskOrderDetail;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

public class TaskOrderRemote implements Callbacks {

    /**
     * VIN and task id are sent as separate arguments, not as a request object.
     */
    public void getTaskOrderDetail(String vin, int taskId, ResultCallback<TaskOrderDetail> resultCallback) {
        // The observer is built with false, as in the matching getTaskOrderDetail methods of
        // NoticeIntroRemote and TaskRemote; a null callback leaves the reply unused.
        RetrofitManager.getInstance().create(IseeApi.class).getTaskOrder(vin, taskId)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<TaskOrderDetail>(false) {

            @Override
            public void onSuccess(TaskOrderDetail result) {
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
}
