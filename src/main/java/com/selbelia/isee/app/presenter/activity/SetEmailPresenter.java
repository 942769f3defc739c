/*
 * Saves a new email for the signed-in user. submitEmail reads the view's emailEdit and checks it.
 * It then calls UserSession.updateUserInfo with the new email, while the cached name and avatar
 * URL are sent back unchanged. A non-null reply closes the screen through onBackPressed, and
 * errors show as toasts.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.Editable;
import android.text.TextUtils;

import app.util.ToastUtils;
import app.api.account.SetEmailModel;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;

import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.view.activity.SetEmailActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class SetEmailPresenter extends BasePresenter<SetEmailModel, SetEmailActivity> {
    public SetEmailPresenter(SetEmailActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public SetEmailModel createModel() {
        return new SetEmailModel();
    }

    public void submitEmail() {
        // Without a token or cached user info the method returns with no toast. The name and
        // avatar URL to resend come from that cached info.
        if (!UserSession.getInstance().hasToken()) return;
        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (null == userInfo) return;

        // This getView result is used without a null check, so submitEmail must run while the
        // screen is attached.
        Editable text = getView().emailEdit.getText();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入邮箱");
            return;
        }
        String email = text.toString();
        // The only format rule is that an '@' is present. For example "a@b" passes, while "ab.com"
        // is refused.
        if (!email.contains("@")) {
            ToastUtils.show("请输入正确的邮箱");
            return;
        }

        String userName = userInfo.getName();
        String headPortraitUrl = userInfo.getHeadPortraitUrl();
        UserSession.getInstance().updateUserInfo(userName, headPortraitUrl, email, new ResultCallback<AppUserInfo>() {
            @Override
            public void onSuccess(AppUserInfo result) {
                if (null == result) return;
                SetEmailActivity view = getView();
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
