/*
 * Asks IseeApi for the latest app version link and delivers it as a String through a
 * ResultCallback. The two inputs are wrapped in an AppLatestVersionLinkRequest, and the call
 * passes through RxUtils.ioToMainTransformer. A ResponseObserver built with true routes failure
 * text to onError and the reply to onSuccess.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.request.AppLatestVersionLinkRequest;

public class AppVersionGateway implements Callbacks {
    /**
     * Sends the client type and the gray-release flag, and returns the server's reply as a plain
     * String.
     */
    public void getAppLatestVersionLink(String clientType, int needGrayReleased, ResultCallback<String> callback) {
        // needGrayReleased is a plain int, so any value, including negatives, is sent without a
        // range check.
        AppLatestVersionLinkRequest request = new AppLatestVersionLinkRequest(clientType, needGrayReleased);
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getLatestLink(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<String>(true) {
                    @Override
                    public void onFailure(String error) {
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(String result) {
                        // A null callback drops the result without any error.
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
