/*
 * Logs a user in with username and password through the AccountApi service. loginByPassword
 * encrypts the password with PasswordEncryptor and adds the client id and secret from
 * AppApplication plus fixed string arguments. It then subscribes a LoginResponseObserver built
 * with true. On failure it tries to turn an HTTP error body into a readable message before falling
 * back to the exception text.
 */
package app.api.account;

import com.google.gson.Gson;
import com.selbelia.isee.app.AppApplication;
import com.selbelia.isee.app.entity.result.LoginByPassword;
import com.selbelia.isee.app.entity.result.LoginByPasswordError;

import retrofit2.HttpException;

import app.api.AccountApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import lib.core.security.crypto.PasswordEncryptor;
import app.observer.LoginResponseObserver;

public class PasswordLoginRemote implements Callbacks {

    public void loginByPassword(String username, String password, String deviceId, ResultCallback<LoginByPassword> resultCallback) {
        RetrofitManager.getInstance().create(AccountApi.class).loginByPassword("password",
                AppApplication.getClientId(),
                AppApplication.getClientSecret(),
                username,
                PasswordEncryptor.encrypt(password),
                "app",
                deviceId,
                "C",
                "phone")
                .compose(RxUtils.ioToMainTransformer()).subscribe(new LoginResponseObserver<LoginByPassword>(true) {

            @Override
            public void onError(Throwable e, String errorMsg) {
                // Only HTTP failures that come with a body string are parsed: the body is read as
                // a LoginByPasswordError and its message is reported. If parsing yields null,
                // control falls through to the exception's own message below.
                if (e instanceof HttpException && errorMsg != null) {
                    LoginByPasswordError error = new Gson().fromJson(errorMsg, LoginByPasswordError.class);
                    if (error != null) {
                        if (resultCallback != null) {
                            resultCallback.onError(error.getMessage());
                        }
                        return;
                    }
                }
                if (resultCallback != null) {
                    resultCallback.onError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(LoginByPassword result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }
}
