/*
 * Wraps three AccountApi calls for changing the bound phone number, each subscribing a
 * LoginResponseObserver that forwards to the caller's ResultCallback. Every call sends the user
 * type as the literal "C", and only preValidatePassword encrypts its input with PasswordEncryptor
 * before sending. Only requestChangePhoneNumber treats a NoSuchElementException as success,
 * calling onSuccess with null; the other two report every error, using the Throwable's message
 * rather than the msg argument. No state is shared between the methods, so the order of calls is
 * left to the caller.
 */
package app.api.account;

import app.api.AccountApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.observer.LoginResponseObserver;
import app.util.RxUtils;
import lib.core.security.crypto.PasswordEncryptor;

import com.selbelia.isee.app.entity.result.ChangePhoneNumber;
import com.selbelia.isee.app.entity.result.ChangePhoneNumberPreValidate;
import com.selbelia.isee.app.entity.result.ChangePhoneNumberSendCaptcha;

import java.util.NoSuchElementException;

/** 用户修改手机号：1.C端修改绑定手机号接口，2.预校验C端用户密码的正确性接口，3.获取短信验证码接口 */
public class PhoneNumberApi implements Callbacks {
    //C端修改绑定手机号接口
    public void requestChangePhoneNumber(String iddCode, String phoneNumber, String lastCheckKey, String
            captchaKey, String captcha, String userType, final ResultCallback<ChangePhoneNumber> callback) {
        // Sends iddCode, phone number, lastCheckKey, captchaKey and captcha in that order to
        // validateChangePhoneCaptcha, followed by the fixed type "C".
        RetrofitManager.getInstance().create(AccountApi.class)
                .validateChangePhoneCaptcha(iddCode, phoneNumber, lastCheckKey, captchaKey, captcha, "C")
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<ChangePhoneNumber>(true) {
                    @Override
                    public void onSuccess(ChangePhoneNumber changePhoneNumber) {
                        if (callback != null) {
                            callback.onSuccess(changePhoneNumber);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        // As with the password calls, a reply with no body is the change going through.
                        if (t instanceof NoSuchElementException) {
                            if (callback != null) {
                                // Callers of requestChangePhoneNumber must accept a null
                                // ChangePhoneNumber on this path.
                                callback.onSuccess(null);
                            }
                        } else if (callback != null) {
                            // Any other failure forwards t.getMessage(), which can be null, rather
                            // than msg.
                            callback.onError(t.getMessage());
                        }
                    }
                });
    }
    //预校验C端用户密码的正确性接口
    public void preValidatePassword(String password, final ResultCallback<ChangePhoneNumberPreValidate> callback){
        // The password is encrypted before it leaves this method, so the raw value is never put in
        // the request.
        RetrofitManager.getInstance().create(AccountApi.class)
                .preValidatePassword(PasswordEncryptor.encrypt(password), "C")
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<ChangePhoneNumberPreValidate>(true) {
                    @Override
                    public void onSuccess(ChangePhoneNumberPreValidate changePhoneNumberPreValidate) {
                        if (callback != null) {
                            callback.onSuccess(changePhoneNumberPreValidate);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        // Unlike requestChangePhoneNumber, a NoSuchElementException here is
                        // reported as an error.
                        if (callback != null) {
                            callback.onError(t.getMessage());
                        }
                    }
                });
    }
    //获取短信验证码接口
    public void sendCaptcha(String lastCheckKey, String iddCode, String phone, final ResultCallback<ChangePhoneNumberSendCaptcha> callback){
        // iddCode is passed through unchanged as the dialing prefix.
        RetrofitManager.getInstance().create(AccountApi.class)
                .sendChangePhoneCaptcha(lastCheckKey, iddCode, phone, "C")
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<ChangePhoneNumberSendCaptcha>(true) {
                    @Override
                    public void onSuccess(ChangePhoneNumberSendCaptcha changePhoneNumberSendCaptcha) {
                        if (callback != null) {
                            callback.onSuccess(changePhoneNumberSendCaptcha);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        // Same error path as preValidatePassword: every Throwable, including
                        // NoSuchElementException, goes to onError with its own message.
                        if (callback != null) {
                            callback.onError(t.getMessage());
                        }
                    }
                });
    }
}
