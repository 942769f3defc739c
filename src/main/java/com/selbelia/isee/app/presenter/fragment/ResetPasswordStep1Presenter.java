/*
 * Sends the password reset captcha for the first step of the reset flow. sendCaptcha passes the
 * area code and phone number to ResetCaptchaGateway. The result's message is always shown once a
 * non-null response arrives. A response that is not failed then hands the interval and captcha key
 * to the fragment, together with the area code and phone number that were sent. The parameters are
 * final so the anonymous callback can read them.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.ResetCaptchaGateway;
import app.ui.fragment.ResetPasswordStep1Fragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.ResetPasswordSendCaptcha;
import com.selbelia.isee.base.mvp.BasePresenter;

public class ResetPasswordStep1Presenter extends BasePresenter<ResetCaptchaGateway, ResetPasswordStep1Fragment> {

    public ResetPasswordStep1Presenter(ResetPasswordStep1Fragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ResetCaptchaGateway createModel() {
        return new ResetCaptchaGateway();
    }

    /*
        发送验证码
     */
    public void sendCaptcha(final String areaCode, final String tel) {
        getModel().sendResetPasswordCaptcha(areaCode, tel, new Callbacks.ResultCallback<ResetPasswordSendCaptcha>() {
            @Override
            public void onSuccess(ResetPasswordSendCaptcha item) {
                if (item == null) return;
                // The message is shown before the failure check, so the user sees it whether the
                // send succeeded or failed.
                ToastUtils.show(item.getMessage());
                if (item.isFailed()) return;    // 失败不执行下面代码

                int interval = item.getInterval();
                String captchaKey = item.getCaptchaKey();
                // A missing or zero interval falls back to 60. For example, a response interval of
                // 0 gives 60, while 45 stays 45.
                if (interval == 0)  interval = 60;

                ResetPasswordStep1Fragment hostView = getView();
                if (hostView == null) return;
                // The area code and phone number come from the original call, not from the
                // response, so the next step receives exactly what the user entered.
                hostView.notifyNextStep(areaCode, tel, interval, captchaKey);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
