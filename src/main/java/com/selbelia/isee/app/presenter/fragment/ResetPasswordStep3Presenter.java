/*
 * Submits the new password together with the area code, phone number, captcha key and code to
 * ResetPasswordGateway. A null result calls notifyPasswordReset on the fragment. A non-null result
 * or an error only shows a message as a toast.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.ResetPasswordGateway;
import app.ui.fragment.ResetPasswordStep3Fragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.ResetPassword;
import com.selbelia.isee.base.mvp.BasePresenter;

public class ResetPasswordStep3Presenter extends BasePresenter<ResetPasswordGateway, ResetPasswordStep3Fragment> {

    public ResetPasswordStep3Presenter(ResetPasswordStep3Fragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ResetPasswordGateway createModel() {
        return new ResetPasswordGateway();
    }

    /**
     * 重置密码
     */
    public void resetPassword(String telCode, String phoneNumber, String captchaKey, String captchaCode, String newPassword) {
        // The area code comes first, then the phone number, as in the captcha calls.
        getModel().resetPassword(telCode, phoneNumber, captchaKey, captchaCode, newPassword, new Callbacks.ResultCallback<ResetPassword>() {
            @Override
            public void onSuccess(ResetPassword item) {
                // In this callback the null result is the one that leads to notifyPasswordReset,
                // provided getView is non-null.
                if (item == null) {
                    ResetPasswordStep3Fragment hostView = getView();
                    if (hostView == null) return;
                    hostView.notifyPasswordReset();
                } else {
                    // Any non-null result shows its message, and the fragment is not notified.
                    ToastUtils.show(item.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
