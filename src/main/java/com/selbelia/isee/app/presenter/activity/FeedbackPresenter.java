/*
 * Presenter for the feedback screen, which sends a user's text, picture URLs and app version code
 * through FeedbackRemote. A true reply shows a thank-you toast and closes the screen through
 * finishActivity, while a false reply shows a failure toast and leaves the screen open. A null
 * reply, or a null view, ends the callback silently, and errors are toasted.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.FeedbackRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.view.activity.FeedbackActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackRemote, FeedbackActivity> {

    public FeedbackPresenter(FeedbackActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public FeedbackRemote createModel() {
        return new FeedbackRemote();
    }

    public void submitFeedback(int userId, String content, List<String> pictureUrls, int versionCode) {
        getModel().submitFeedback(userId, content, pictureUrls, versionCode, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if(result == null) return;

                final FeedbackActivity v = getView();
                if(v == null) return;

                if(!result) {
                    ToastUtils.show("反馈失败!");
                } else {
                    ToastUtils.show("感谢您的反馈!");
                    // finishActivity is only reached after the toast, and only for a true reply.
                    v.finishActivity();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

        });
    }
}
