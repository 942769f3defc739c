/*
 * Runs phone-number sign-up in two requests on the PhoneLoginBackupRemote model. sendCaptcha asks
 * for a captcha and passes a countdown length and captcha key to the view's onCaptchaSent.
 * registerByPhone sends the number, captcha key and typed captcha to loginByPhoneNumber. Each
 * reply comes back through a ResultCallback. Error messages and refused replies show as toasts,
 * and only a successful reply with a non-empty access token reaches the view. getView is read
 * inside each callback and skipped when null, because the screen may be gone when the reply
 * arrives.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.TextUtils;

import app.util.ToastUtils;
import app.callback.Callbacks.ResultCallback;
import app.api.account.PhoneLoginBackupRemote;

import com.selbelia.isee.app.entity.result.LoginByPhoneNumber;
import com.selbelia.isee.app.entity.result.LoginSendCaptcha;
import com.selbelia.isee.app.view.activity.RegisterActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class RegisterPresenter extends BasePresenter<PhoneLoginBackupRemote, RegisterActivity> {
    public RegisterPresenter(RegisterActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public PhoneLoginBackupRemote createModel() {
        return new PhoneLoginBackupRemote();
    }

    /**
     * The tel code and phone number are held only so they can be stored together with the access
     * token once the request succeeds.
     */
    public void registerByPhone(final String internationalTelCode, final String phoneNumber, String captchaKey, String captcha) {
        getModel().loginByPhoneNumber(internationalTelCode, phoneNumber, captchaKey, captcha, "123456", new ResultCallback<LoginByPhoneNumber>() {
            @Override
            public void onSuccess(LoginByPhoneNumber result) {
                // A null reply is dropped with no toast. A reply flagged unsuccessful shows its
                // own message instead.
                if (null == result) return;
                if (!result.isSuccess()) {
                    ToastUtils.show(result.getMessage());
                    return;
                }
                String accessToken = result.getAccessToken();
                // TextUtils.isEmpty counts both null and "" as missing, so a successful reply
                // without a token stops here and nothing is saved.
                if (TextUtils.isEmpty(accessToken)) {
                    ToastUtils.show("accessToken无效");
                    return;
                }
                RegisterActivity view = getView();
                if (null == view) return;
                view.saveLoginInfo(internationalTelCode, phoneNumber, accessToken);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    public void sendCaptcha(String internationalTelCode, String phoneNumber) {
        getModel().sendLoginCaptcha(internationalTelCode, phoneNumber, new ResultCallback<LoginSendCaptcha>() {
            @Override
            public void onSuccess(LoginSendCaptcha result) {
                if (null == result) return;

                // The message is shown before the success check, so it appears both when a captcha
                // is sent and when the request is refused.
                ToastUtils.show(result.getMessage());

                if (!result.isSuccess()) {
                    return;
                }

                int interval = result.getInterval();
                String captchaKey = result.getCaptchaKey();

                RegisterActivity view = getView();
                if (null == view) return;
                // Fall back to a 60 second countdown when no interval is given
                if (interval == 0) interval = 60;
                // Only an interval of exactly 0 is replaced. A negative interval reaches
                // onCaptchaSent unchanged, and so does the captcha key even when it is null.
                view.onCaptchaSent(interval, captchaKey);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
