package app.api.account;

import com.selbelia.isee.app.entity.request.SubmitFeedbackRequest;

import java.util.List;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

/**
 * Submits task feedback with images and a device type.
 */
public class FeedbackRemote implements Callbacks {

    public void submitFeedback(int taskId, String taskCode, List<String> image, int deviceType, ResultCallback<Boolean> resultCallback) {
        // The request takes deviceType before the image list, which is the reverse of this
        // method's parameter order.
        RetrofitManager.getInstance().create(IseeApi.class).submitFeedback(new SubmitFeedbackRequest(taskId, taskCode, deviceType, image))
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
