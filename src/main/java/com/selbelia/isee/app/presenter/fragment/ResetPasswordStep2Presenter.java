/*
 * Runs the second step of the password reset. verifyCaptcha checks a code against its captcha key,
 * and resendCaptcha requests a new code. Both use CaptchaGateway. A positive check calls
 * notifyNextStep. A successful resend restarts the fragment's countdown with the new interval and
 * key. Errors and rejected responses are reported only as toasts.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.CaptchaGateway;
import app.ui.fragment.ResetPasswordStep2Fragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.CheckCaptcha;
import com.selbelia.isee.app.entity.result.ResetPasswordSendCaptcha;
import com.selbelia.isee.base.mvp.BasePresenter;

public class ResetPasswordStep2Presenter extends BasePresenter<CaptchaGateway, ResetPasswordStep2Fragment> {

    public ResetPasswordStep2Presenter(ResetPasswordStep2Fragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public CaptchaGateway createModel() {
        return new CaptchaGateway();
    }

    /*
        校验验证码
     */
    public void verifyCaptcha(String captchaKey, String captchaCode) {
        // The captcha key and the code the user typed go to checkCaptcha in that order.
        getModel().checkCaptcha(captchaKey, captchaCode, new Callbacks.ResultCallback<CheckCaptcha>() {
            @Override
            public void onSuccess(CheckCaptcha item) {
                if (item == null) return;
                // A failed response shows its own message through ToastUtils.show.
                if (item.isFailed()) {
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null to the toast.
                    ToastUtils.show(String.valueOf(item.getMessage()));
                } else {
                    // A response that is not failed but whose isData is false counts as a wrong
                    // code. The user sees a fixed message, and the step does not advance.
                    if (!item.isData()) {
                        ToastUtils.show("您输入的验证码有误，请重新输入");
                        return;
                    }

                    ResetPasswordStep2Fragment hostView = getView();
                    if (hostView == null) return;
                    hostView.notifyNextStep();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    /**
     * 重新发送验证码
     */
    public void resendCaptcha(String areaCode, String tel) {
        getModel().sendPasswordResetCaptcha(areaCode, tel, new Callbacks.ResultCallback<ResetPasswordSendCaptcha>() {
            @Override
            public void onSuccess(ResetPasswordSendCaptcha item) {
                if (item == null) return;
                // 无论成功与失败都有message提示
                ToastUtils.show(item.getMessage());
                if (item.isFailed()) return;  // 失败不执行下面代码

                // As in the first step, a zero interval becomes 60, so a response with interval 0
                // starts a countdown of 60.
                int interval = item.getInterval();
                String captchaKey = item.getCaptchaKey();
                if (interval == 0) interval = 60;

                ResetPasswordStep2Fragment hostView = getView();
                if (hostView == null) return;
                // The new captcha key goes to the fragment together with the interval, so a later
                // verifyCaptcha call should use this key.
                hostView.startCountDown(interval, captchaKey);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
