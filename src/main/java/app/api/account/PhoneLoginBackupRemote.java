/*
 * Provides phone-number login and captcha sending over the AccountApi service, passing the same
 * arguments as PhoneLoginRemote. Each method creates the service through RetrofitManager and
 * applies RxUtils.ioToMainTransformer. It then subscribes a LoginResponseObserver built with true
 * that forwards results to an optional ResultCallback. Login takes a captchaKey and captcha from
 * the caller, and this class keeps neither, so the caller must hold them between the two calls.
 */
package app.api.account;

import com.selbelia.isee.app.AppApplication;
import com.selbelia.isee.app.entity.result.LoginByPhoneNumber;
import com.selbelia.isee.app.entity.result.LoginSendCaptcha;

import app.api.AccountApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.LoginResponseObserver;

/**
 * 冗余的 手机号登录请求
 */
public class PhoneLoginBackupRemote implements Callbacks {

    /**
     * The grant type is implicit, and the client id and secret are fetched from AppApplication at
     * call time rather than stored in this class.
     */
    public void loginByPhoneNumber(String iddCode, String phoneNumber, String captchaKey, String captcha, String deviceId, ResultCallback<LoginByPhoneNumber> resultCallback) {
        RetrofitManager.getInstance().create(AccountApi.class).loginByPhoneNumber("implicit",
                AppApplication.getClientId(),
                AppApplication.getClientSecret(),
                iddCode,
                phoneNumber,
                "app",
                deviceId,
                "C",
                captchaKey,
                captcha,
                "token")
                .compose(RxUtils.ioToMainTransformer()).subscribe(new LoginResponseObserver<LoginByPhoneNumber>(true) {

            // errorMsg is ignored here; the callback gets the throwable's message, which can be
            // null when the throwable carries none.
            @Override
            public void onError(Throwable e, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(LoginByPhoneNumber result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    public void sendLoginCaptcha(String iddCode, String phoneNumber, ResultCallback<LoginSendCaptcha> resultCallback) {
        RetrofitManager.getInstance().create(AccountApi.class).sendLoginCaptcha("", iddCode, phoneNumber, "C")
                .compose(RxUtils.ioToMainTransformer()).subscribe(new LoginResponseObserver<LoginSendCaptcha>(true) {

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(LoginSendCaptcha result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }
}
