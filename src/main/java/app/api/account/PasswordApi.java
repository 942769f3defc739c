/*
 * Sends a password change through AccountApi, encrypting both passwords first and mapping a
 * NoSuchElementException to success with a null result.
 */
package app.api.account;

import app.api.AccountApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.observer.LoginResponseObserver;
import app.util.RxUtils;
import lib.core.security.crypto.PasswordEncryptor;

import com.selbelia.isee.app.entity.request.ChangePasswordRequest;
import com.selbelia.isee.app.entity.result.ResetPassword;

import java.util.NoSuchElementException;

public class PasswordApi implements Callbacks {
    /**
     * Both passwords go through PasswordEncryptor.encrypt before the request is built.
     */
    public void changePassword(String oldPwd, String newPwd, final ResultCallback<ResetPassword> callback) {
        ChangePasswordRequest request = new ChangePasswordRequest(PasswordEncryptor.encrypt(oldPwd), PasswordEncryptor.encrypt(newPwd));
        // Uses LoginResponseObserver, whose onError gets the Throwable as well as a message; the
        // Throwable is what lets the NoSuchElementException case below be told apart.
        RetrofitManager.getInstance().create(AccountApi.class).changePassword(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<ResetPassword>(true) {
                    @Override
                    public void onSuccess(ResetPassword changePasswordResult) {
                        if (null != callback) {
                            callback.onSuccess(changePasswordResult);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        // A NoSuchElementException counts as success: onSuccess gets null, so
                        // callers must accept a null ResetPassword.
                        if (t instanceof NoSuchElementException) {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } else {
                            if (callback != null) {
                                // Forwards the Throwable's own message rather than the msg
                                // argument, so the caller sees whatever getMessage returns,
                                // including null.
                                callback.onError(t.getMessage());
                            }
                        }
                    }
                });
    }
}
