/*
 * Loads task notices for a user and vehicle from IseeApi and delivers them as a list of TaskNotice
 * through a ResultCallback. The call is built from RetrofitManager and passed through
 * RxUtils.ioToMainTransformer. A ResponseObserver created with false splits the outcome into
 * onError with failure text or onSuccess with the list.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.TaskNotice;

import java.util.List;

public class TaskNoticeGateway implements Callbacks {
    /**
     * userId and vin are forwarded as given, and the call never shows the loading state.
     */
    public void listTaskNotices(int userId, String vin, ResultCallback<List<TaskNotice>> callback) {
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getNoticeTaskList(userId, vin)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<TaskNotice>>(false) {
                    @Override
                    public void onFailure(String error) {
                        // A null callback drops the outcome silently.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<TaskNotice> result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
