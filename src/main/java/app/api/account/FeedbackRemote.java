package app.api.account;

import com.selbelia.isee.app.entity.request.SubmitFeedbackRequest;

import java.util.List;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

/**
 * Submits user feedback with pictures and the app version code.
 */
public class FeedbackRemote implements Callbacks {

    public void submitFeedback(int userId, String content, List<String> pictureUrls, int versionCode, ResultCallback<Boolean> resultCallback) {
        // The request takes versionCode before the picture list, which is the reverse of this
        // method's parameter order.
        RetrofitManager.getInstance().create(IseeApi.class).submitFeedback(new SubmitFeedbackRequest(userId, content, versionCode, pictureUrls))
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
}
