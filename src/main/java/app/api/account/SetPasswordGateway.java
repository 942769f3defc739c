/*
 * Sends a password change to AccountApi and reports the outcome through a ResultCallback. Both the
 * old and new passwords go through PasswordEncryptor.encrypt before they are placed in a
 * ChangePasswordRequest. The call passes through RxUtils.ioToMainTransformer, and a
 * LoginResponseObserver maps the reply, treating a NoSuchElementException as a success with no
 * result.
 */
package app.api.account;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.AccountApi;
import app.observer.LoginResponseObserver;
import com.selbelia.isee.app.entity.request.ChangePasswordRequest;
import com.selbelia.isee.app.entity.result.ResetPassword;
import lib.core.security.crypto.PasswordEncryptor;

import java.util.NoSuchElementException;

public class SetPasswordGateway implements Callbacks {
    public void changePassword(String oldPassword, String newPassword, ResultCallback<ResetPassword> callback) {
        // Both values are encrypted before the request object is built and before any network call
        // is made.
        ChangePasswordRequest request = new ChangePasswordRequest(
                PasswordEncryptor.encrypt(oldPassword),
                PasswordEncryptor.encrypt(newPassword)
        );

        RetrofitManager.getInstance().create(AccountApi.class)
                .changePassword(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<ResetPassword>(true) {
                    @Override
                    public void onError(Throwable throwable, String message) {
                        // An empty response body still counts as success
                        if (throwable instanceof NoSuchElementException) {
                            // Callers' onSuccess must therefore accept a null result.
                            if (callback != null) callback.onSuccess(null);
                            return;
                        }
                        // The throwable's own message is used, not the message argument, so the
                        // text passed on may be null.
                        if (callback != null) callback.onError(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(ResetPassword result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
