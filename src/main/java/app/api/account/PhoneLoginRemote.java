/*
 * Sends login captchas and logs in by phone number through the AccountApi service. Each of its two
 * methods creates the service from RetrofitManager and applies RxUtils.ioToMainTransformer. Each
 * then subscribes a LoginResponseObserver built with true. Results and errors go to the caller's
 * ResultCallback only when it is non-null. The class keeps no fields, so the captchaKey and
 * captcha for login must be carried by the caller.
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

public class PhoneLoginRemote implements Callbacks {

    /**
     * The IDD code is sent with the implicit grant and "token" as the final argument; deviceId,
     * captchaKey and captcha go in separate slots.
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


            // Only the throwable's message is forwarded; unlike in PasswordLoginRemote, the
            // errorMsg argument is never parsed, so a server error body does not reach the caller.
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

    /**
     * The first argument is an empty string and the last is the fixed "C"; only the IDD code and
     * phone number come from the caller.
     */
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
