/*
 * Resets an account's password with a captcha through AccountApi and reports the outcome through a
 * ResultCallback. The area code and account id are joined into one phone string, and the new
 * password goes through PasswordEncryptor.encrypt. The request, the captcha key and the code are
 * sent together. A LoginResponseObserver treats a NoSuchElementException as success with no
 * result.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.AccountApi;
import app.observer.LoginResponseObserver;
import com.selbelia.isee.app.entity.request.ResetPasswordRequest;
import com.selbelia.isee.app.entity.result.ResetPassword;
import lib.core.security.crypto.PasswordEncryptor;

import java.util.NoSuchElementException;

public class ResetPasswordGateway implements Callbacks {
    public void resetPassword(String areaCode, String accountId, String captchaKey, String captchaCode, String newPassword, ResultCallback<ResetPassword> callback) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        // Example: areaCode "44" and accountId "5550100" give "44-5550100"; any plus sign in
        // areaCode is kept, since nothing strips it here.
        request.setPhone(areaCode + "-" + accountId);
        request.setPassword(PasswordEncryptor.encrypt(newPassword));

        RetrofitManager.getInstance()
                .create(AccountApi.class)
                .resetPassword("", request, captchaKey, captchaCode, "C")
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<ResetPassword>(true) {
                    @Override
                    public void onError(Throwable throwable, String message) {
                        // An empty response body still counts as success
                        if (throwable instanceof NoSuchElementException) {
                            // Callers' onSuccess must accept a null result on this path.
                            if (callback != null) callback.onSuccess(null);
                            return;
                        }
                        // The throwable's own message is passed on, not the message argument, so
                        // it may be null.
                        if (callback != null) callback.onError(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(ResetPassword result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
