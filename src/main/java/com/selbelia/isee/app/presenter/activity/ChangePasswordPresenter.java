/*
 * Checks a password change entered in ChangePasswordActivity and sends it through PasswordApi.
 * submitPasswordChange reads the three password fields from the view, checks them in a fixed order
 * and stops at the first failure with a single toast. The request is sent only after every check
 * passes. When the server result is null, the user session is refreshed before the success toast
 * and the back navigation; when it is non-null, its message is shown instead.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.TextUtils;

import app.api.account.PasswordApi;
import app.callback.Callbacks;
import app.user.session.callback.ResultCallback;
import app.user.session.UserSession;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.entity.result.ResetPassword;
import com.selbelia.isee.app.view.activity.ChangePasswordActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class ChangePasswordPresenter extends BasePresenter<PasswordApi, ChangePasswordActivity> {

    public ChangePasswordPresenter(ChangePasswordActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public PasswordApi createModel() {
        return new PasswordApi();
    }

    /**
     * Returns without any toast when the session has no token or no user info, so the form does
     * nothing until a user is signed in.
     */
    public void submitPasswordChange() {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }

        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }

        String oldPassword = getView().oldPasswordView.getPassword();
        String newPassword = getView().newPasswordView.getPassword();
        String repeatPassword = getView().confirmPasswordView.getPassword();

        // The checks run in the order old, new, repeat, then equality, so an empty old password is
        // reported even when the new passwords also differ.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show("请输入旧密码");
            return;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show("请输入新密码");
            return;
        } else if (TextUtils.isEmpty(repeatPassword)) {
            ToastUtils.show("请再次输入新密码");
            return;
        } else if (!TextUtils.equals(newPassword, repeatPassword)) {
            ToastUtils.show("两次输入密码不一致");
            return;
        }

        int length = newPassword.length();
        // Both bounds are inclusive: 8 and 32 characters pass, while 7 or 33 stop here.
        if (length < 8 || length > 32) {
            ToastUtils.show("密码长度需不小于8位");
            return;
        }

        // Each lookahead needs one character from two of the three groups (letters, digits,
        // non-word symbols), so at least two groups must appear. For example, "abcd1234" passes,
        // "abcdefgh" fails the third lookahead and "12345678" fails the second. An underscore is a
        // word character and counts toward none of the groups.
        if (!newPassword.matches("^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{8,32}$")) {
            ToastUtils.show("须含数字、字母、符号至少2种或以上");
            return;
        }

        getModel().changePassword(oldPassword, newPassword, new Callbacks.ResultCallback<ResetPassword>() {
            @Override
            public void onSuccess(ResetPassword resetPassword) {
                // A null result is the success path here. A non-null ResetPassword has its message
                // shown and nothing else happens.
                if (resetPassword == null) {
                    // notify the user session module that session info should be refreshed.
                    UserSession.getInstance().refreshUserInfo(true, new ResultCallback<AppUserInfo>() {
                        @Override
                        public void onSuccess(AppUserInfo newUserInfo) {
                            ChangePasswordActivity activity = getView();
                            // The refresh can finish after the activity is gone, and in that case
                            // the toast and the back navigation are skipped.
                            if (activity == null) {
                                return;
                            }

                            ToastUtils.show("密码修改成功");
                            activity.onBackPressed();
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.show(error);
                        }
                    });
                    return;
                }

                ToastUtils.show(resetPassword.getMessage());
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
