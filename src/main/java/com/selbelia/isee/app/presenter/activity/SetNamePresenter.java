/*
 * Saves a new display name for the signed-in user. submitName reads the view's nameEdit and checks
 * its length. It then calls UserSession.updateUserInfo with the new name plus the cached avatar
 * URL and email, so those stay as they were. A non-null reply closes the screen through
 * onBackPressed, and errors appear as toasts.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.Editable;
import android.text.TextUtils;

import app.util.ToastUtils;
import app.api.account.SetNameModel;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;

import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.view.activity.SetNameActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class SetNamePresenter extends BasePresenter<SetNameModel, SetNameActivity> {
    public SetNamePresenter(SetNameActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public SetNameModel createModel() {
        return new SetNameModel();
    }

    public void submitName() {
        if (!UserSession.getInstance().hasToken()) return;
        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (null == userInfo) return;

        // This getView result has no null check, so submitName must run while the screen is
        // attached.
        Editable text = getView().nameEdit.getText();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入姓名");
            return;
        }
        String userName = text.toString();
        int length = userName.length();
        // length counts UTF-16 chars and both bounds are inclusive. "Al" (2) and a 24-char name
        // pass; a 1-char or a 25-char name is refused.
        if (length < 2 || length > 24) {
            ToastUtils.show("请设置2-24个字符");
            return;
        }

        String headPortraitUrl = userInfo.getHeadPortraitUrl();
        String email = userInfo.getEmail();
        UserSession.getInstance().updateUserInfo(userName, headPortraitUrl, email, new ResultCallback<AppUserInfo>() {
            @Override
            public void onSuccess(AppUserInfo result) {
                if (null == result) return;
                SetNameActivity view = getView();
                if (null == view) return;
                view.onBackPressed();
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
