package app.api.account;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

/**
 * Per-driver requests whose method names do not match the endpoints they call.
 */
public class TaskCodeRemote implements Callbacks {

    /**
     * Calls getLastLoginTime and returns its String result as the task code.
     */
    public void getTaskCode(int driverId, ResultCallback<String> resultCallback) {
        RetrofitManager.getInstance().create(IseeApi.class).getLastLoginTime(driverId)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<String>(false) {
            @Override
            public void onSuccess(String result) {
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
     * Calls updateLastLoginTime and returns its Integer result as the task count.
     */
    public void getTaskCount(int driverId, ResultCallback<Integer> resultCallback) {
        RetrofitManager.getInstance().create(IseeApi.class).updateLastLoginTime(driverId)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<Integer>(false) {
            // Errors reach the callback only as a message string.
            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(Integer result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }
}
