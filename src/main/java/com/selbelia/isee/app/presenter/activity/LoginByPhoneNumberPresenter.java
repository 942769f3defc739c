/*
 * Presenter for phone number login, which works in two steps through PhoneLoginRemote. sendCaptcha
 * asks the server to send a code and gives the view the resend interval and the captcha key;
 * loginByPhoneNumber then sends that key with the code the user typed. A successful login with a
 * non-empty access token is saved through the view's saveLoginSession. Unlike password login, the
 * area code and phone number are sent as separate arguments.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.TextUtils;

import app.api.account.PhoneLoginRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.LoginByPhoneNumber;
import com.selbelia.isee.app.entity.result.LoginSendCaptcha;
import com.selbelia.isee.app.view.activity.LoginByPhoneNumberActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class LoginByPhoneNumberPresenter extends BasePresenter<PhoneLoginRemote, LoginByPhoneNumberActivity> {

    public LoginByPhoneNumberPresenter(LoginByPhoneNumberActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public PhoneLoginRemote createModel() {
        return new PhoneLoginRemote();
    }

    /**
     * captchaKey is the key returned earlier by sendCaptcha.
     */
    public void loginByPhoneNumber(final String areaCode, final String phoneNumber, String captchaKey, String captcha) {
        getModel().loginByPhoneNumber(areaCode, phoneNumber, captchaKey, captcha, "123456", new Callbacks.ResultCallback<LoginByPhoneNumber>() {
            @Override
            public void onSuccess(LoginByPhoneNumber response) {
                if(response == null) return;

                // A reply that arrives but reports failure shows the server's own message and
                // stops before the token is read.
                if(!response.isSuccess()) {
                    // show error message
                    ToastUtils.show(response.getMessage());
                    return;
                }

                String accessToken = response.getAccessToken();
                if(TextUtils.isEmpty(accessToken)) {
                    ToastUtils.show("accessToken无效");
                    return;
                }

                final LoginByPhoneNumberActivity v = getView();
                if(v == null) return;

                // The area code and phone saved are the ones the caller passed, not values from
                // the reply.
                v.saveLoginSession(areaCode, phoneNumber, accessToken);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    public void sendCaptcha(String areaCode, String phoneNumber) {
        getModel().sendLoginCaptcha(areaCode, phoneNumber, new Callbacks.ResultCallback<LoginSendCaptcha>() {
            @Override
            public void onSuccess(LoginSendCaptcha captcha) {
                // A null reply ends with no toast and no view call.
                if(captcha == null) {
                    return;
                }

                // show the server's message
                ToastUtils.show(captcha.getMessage());

                // The server's message is already on screen, so a failed send ends here with only
                // that toast and the view never learns of a captcha key.
                if(!captcha.isSuccess()) return;

                int interval = captcha.getInterval();
                String captchaKey = captcha.getCaptchaKey();

                // Only exactly 0 is replaced: an interval of 0 becomes 60, while 30 stays 30 and a
                // negative value passes through unchanged.
                int sendInterval = (interval == 0) ? 60: interval;

                final LoginByPhoneNumberActivity v = getView();
                if(v == null) return;

                // The view gets the interval and key even if the key is null or empty; nothing
                // here checks it.
                v.showCaptchaSent(sendInterval, captchaKey);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
