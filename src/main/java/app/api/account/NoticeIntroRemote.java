/*
 * Fetches notice intros and a task order detail from the IseeApi service. Both methods create the
 * service through RetrofitManager and apply RxUtils.ioToMainTransformer. Each subscribes a
 * ResponseObserver built with false that forwards success or error to the given ResultCallback
 * when it is non-null. The class holds no state, so its methods can be called in any order.
 */
package app.api.account;

import com.selbelia.isee.app.entity.request.NoticeIntroListRequest;
import com.selbelia.isee.app.entity.result.TaskNoticeIntro;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;

import java.util.List;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

public class NoticeIntroRemote implements Callbacks {

    /**
     * Lists the notice intros for one user, vehicle and task.
     */
    public void getNoticeIntroList(int userId, String vin, int taskId, ResultCallback<List<TaskNoticeIntro>> resultCallback) {
        // The three keys are bundled into one NoticeIntroListRequest in the same order as the
        // parameters; the returned list is handed over without filtering.
        RetrofitManager.getInstance().create(IseeApi.class).getNoticeIntroList(new NoticeIntroListRequest(userId, vin, taskId))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<List<TaskNoticeIntro>>(false) {
            @Override
            public void onSuccess(List<TaskNoticeIntro> result) {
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
     * Sends vin and taskId as separate arguments to getTaskOrder, the same call TaskOrderRemote
     * and TaskRemote make, so all three deliver a TaskOrderDetail.
     */
    public void getTaskOrderDetail(String vin, int taskId, ResultCallback<TaskOrderDetail> resultCallback) {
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
