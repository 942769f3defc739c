/*
 * Wraps two last-login-time calls on the IseeApi service obtained from RetrofitManager. Each
 * method builds the service and composes the Observable with RxUtils.ioToMainTransformer. It then
 * subscribes a ResponseObserver built with false, whose onSuccess and onError forward to the
 * caller's ResultCallback. No state is kept between calls, and the two methods impose no order on
 * each other.
 */
package app.api.account;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

/**
 * Fetches and updates a user's last login time.
 */
public class LastLoginTimeRemote implements Callbacks {

    /**
     * Fetches the user's last login time as a String.
     */
    public void getLastLoginTime(int userId, ResultCallback<String> resultCallback) {
        // Only the user id is sent, and the String result reaches the callback unchanged; with a
        // null callback the request still runs but its outcome is dropped.
        RetrofitManager.getInstance().create(IseeApi.class).getLastLoginTime(userId)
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
     * Records the current time as the user's last login time.
     */
    public void updateLastLoginTime(int userId, ResultCallback<Integer> resultCallback) {
        // No time value is sent from here, only the user id; the Integer reply is passed on as
        // received.
        RetrofitManager.getInstance().create(IseeApi.class).updateLastLoginTime(userId)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<Integer>(false) {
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
