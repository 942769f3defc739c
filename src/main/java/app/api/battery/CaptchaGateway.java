/*
 * Checks a captcha and requests a reset-password captcha through AccountApi. checkCaptcha sends a
 * captcha key and code for checking. sendPasswordResetCaptcha asks the server to send a captcha
 * for an account. Both methods build the call from RetrofitManager and pass it through
 * RxUtils.ioToMainTransformer. Each uses a LoginResponseObserver that forwards the throwable's
 * message to onError and the result to onSuccess.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.AccountApi;
import app.observer.LoginResponseObserver;
import com.selbelia.isee.app.entity.request.CheckRedisCaptchaRequest;
import com.selbelia.isee.app.entity.result.CheckCaptcha;
import com.selbelia.isee.app.entity.result.ResetPasswordSendCaptcha;

public class CaptchaGateway implements Callbacks {
    public void checkCaptcha(String key, String code, ResultCallback<CheckCaptcha> callback) {
        // The request is filled through setters, and the redis type is fixed at 1 for every check.
        CheckRedisCaptchaRequest request = new CheckRedisCaptchaRequest();
        request.setCaptchaKey(key);
        request.setRedisType(1);
        request.setRedisStr(code);

        RetrofitManager.getInstance()
                .create(AccountApi.class)
                .checkRedisCaptcha(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<CheckCaptcha>(true) {
                    @Override
                    public void onError(Throwable throwable, String message) {
                        // getMessage can be null, so callers should not assume error text is
                        // present.
                        if (callback != null) callback.onError(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(CheckCaptcha result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }

    public void sendPasswordResetCaptcha(String countryCode, String accountId, ResultCallback<ResetPasswordSendCaptcha> callback) {
        // countryCode must not be null, since replace runs on it before the request exists;
        // replace strips every plus sign, so "+44" becomes "44".
        RetrofitManager.getInstance()
                .create(AccountApi.class)
                // The area code is sent without its leading plus sign
                .sendResetPasswordCaptcha("", countryCode.replace("+", ""), accountId, "C")
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<ResetPasswordSendCaptcha>(true) {
                    @Override
                    public void onError(Throwable throwable, String message) {
                        if (callback != null) callback.onError(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(ResetPasswordSendCaptcha result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
