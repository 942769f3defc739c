/*
 * Asks AccountApi to send a reset-password captcha for an account and reports the reply through a
 * ResultCallback. The call is built from RetrofitManager and passed through
 * RxUtils.ioToMainTransformer. A LoginResponseObserver built with true forwards the throwable's
 * message to onError and the result to onSuccess.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.AccountApi;
import app.observer.LoginResponseObserver;
import com.selbelia.isee.app.entity.result.ResetPasswordSendCaptcha;

public class ResetCaptchaGateway implements Callbacks {
    public void sendResetPasswordCaptcha(String countryCode, String accountId, ResultCallback<ResetPasswordSendCaptcha> callback) {
        // replace runs on countryCode before the call, so a null countryCode throws; "+1" is sent
        // as "1".
        RetrofitManager.getInstance()
                .create(AccountApi.class)
                // The area code is sent without its leading plus sign
                .sendResetPasswordCaptcha("", countryCode.replace("+", ""), accountId, "C")
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<ResetPasswordSendCaptcha>(true) {
                    @Override
                    public void onError(Throwable throwable, String message) {
                        // The message argument is ignored, and getMessage may be null.
                        if (callback != null) callback.onError(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(ResetPasswordSendCaptcha result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
