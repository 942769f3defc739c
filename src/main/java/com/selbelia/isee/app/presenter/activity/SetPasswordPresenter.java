/*
 * Changes the signed-in user's password. submitPassword reads the new and confirm fields from the
 * view and checks them in order: present, equal, 8 to 32 chars long, then the pattern. It stops at
 * the first failure with a toast. It then calls SetPasswordGateway.changePassword with a fixed
 * old-password value. On a null reply, UserSession refreshes the user info, and the screen closes
 * only once that refresh succeeds. A non-null reply shows its message.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.TextUtils;

import app.util.ToastUtils;
import app.callback.Callbacks.ResultCallback;
import app.api.account.SetPasswordGateway;
import app.user.session.UserSession;

import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.entity.result.ResetPassword;
import com.selbelia.isee.app.view.activity.SetPasswordActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for setting a new password through SetPasswordGateway.
 */
public class SetPasswordPresenter extends BasePresenter<SetPasswordGateway, SetPasswordActivity> {
    public SetPasswordPresenter(SetPasswordActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public SetPasswordGateway createModel() {
        return new SetPasswordGateway();
    }

    public void submitPassword() {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }

        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (null == userInfo) return;

        String newPassword = getView().newPasswordView.getPassword();
        String confirmPassword = getView().confirmPasswordView.getPassword();
        String oldPassword = "123456";

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show("请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show("请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show("请再次输入新密码");
            return;
        }

        // TextUtils.equals compares contents, so two separately typed "abc12345" strings match. A
        // difference in case alone still fails.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.show("两次输入密码不一致");
            return;
        }

        int minLength = 8;
        int maxLength = 32;
        int length = newPassword.length();
        // Both bounds are inclusive: 8 and 32 chars pass, while 7 or 33 stop here before the
        // pattern is tried.
        if (length < minLength || length > maxLength) {
            ToastUtils.show("密码长度需不小于8位");
            return;
        }

        // Each lookahead needs one char from its class: first a letter or digit, then a letter or
        // symbol, then a digit or symbol, where \W is any non-word char. So "abcdefgh" fails the
        // third, "12345678" fails the second, and "abcd1234" passes. {8,32} repeats the length
        // bounds.
        String regex = "^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{8,32}$";
        if (!newPassword.matches(regex)) {
            ToastUtils.show("须含数字、字母、符号至少2种或以上");
            return;
        }

        getModel().changePassword(oldPassword, newPassword, new ResultCallback<ResetPassword>() {
            @Override
            public void onSuccess(ResetPassword result) {
                // A null result means the change went through
                if (null == result) {
                    // A refresh error leaves the screen open and shows only that error's message.
                    UserSession.getInstance().refreshUserInfo(true, new ResultCallback<AppUserInfo>() {
                        @Override
                        public void onSuccess(AppUserInfo result) {
                            SetPasswordActivity view = getView();
                            if (null == view) return;
                            ToastUtils.show("密码修改成功");
                            view.onBackPressed();
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtils.show(message);
                        }
                    });
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
