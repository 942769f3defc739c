/*
 * Runs the change-phone-number flow against PhoneNumberApi. validatePassword checks the account
 * password and, given a non-empty lastCheckKey, passes that key to the view's sendCaptcha. The
 * presenter's sendCaptcha sends a key, region and number, then starts the view's countdown with
 * the returned captcha key. submitPhoneNumber requires every field and the view's stored captcha
 * values, then sends the change with operation "C". Failures and error messages become toasts at
 * each step.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.TextUtils;

import app.util.ToastUtils;
import app.callback.Callbacks.ResultCallback;
import app.api.account.PhoneNumberApi;
import app.user.session.UserSession;

import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.entity.result.ChangePhoneNumber;
import com.selbelia.isee.app.entity.result.ChangePhoneNumberPreValidate;
import com.selbelia.isee.app.entity.result.ChangePhoneNumberSendCaptcha;
import com.selbelia.isee.app.view.activity.SetPhoneNumberActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for changing the phone number. The calls are validatePassword, sendCaptcha and
 * submitPhoneNumber.
 */
public class SetPhoneNumberPresenter extends BasePresenter<PhoneNumberApi, SetPhoneNumberActivity> {
    public SetPhoneNumberPresenter(SetPhoneNumberActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public PhoneNumberApi createModel() {
        return new PhoneNumberApi();
    }

    public void validatePassword(String password) {
        getModel().preValidatePassword(password, new ResultCallback<ChangePhoneNumberPreValidate>() {
            @Override
            public void onSuccess(ChangePhoneNumberPreValidate result) {
                // A null reply ends the step with no toast. The failed flag is checked before the
                // key, so a failed reply shows its message even if it carries a key.
                if (null == result) return;

                SetPhoneNumberActivity view = getView();
                if (null == view) return;

                boolean failed = result.isFailed();
                String message = result.getMessage();
                if (failed) {
                    ToastUtils.show(message);
                    return;
                }

                String lastCheckKey = result.getLastCheckKey();
                // A reply that is not failed but lacks lastCheckKey cannot go on, because that key
                // is what the view's sendCaptcha receives.
                if (TextUtils.isEmpty(lastCheckKey)) {
                    ToastUtils.show("数据错误");
                    return;
                }
                view.sendCaptcha(lastCheckKey);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    public void submitPhoneNumber() {
        // All fields are read through getView without a null check, so submitPhoneNumber must run
        // while the screen is attached.
        String password = getView().passwordView.getPassword();
        String region = getView().phoneNumberView.getInternationalTelCode();
        String phoneNumber = getView().phoneNumberView.getPhoneNumber();
        String captcha = getView().captchaView.getCaptcha();

        // The checks run in this order and stop at the first gap. With both an empty password and
        // an empty captcha, only the password toast appears.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入账号密码");
            return;
        }

        if (TextUtils.isEmpty(region)) {
            ToastUtils.show("请选择号码归属地");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        // A typed captcha is not enough: the view must also hold non-null captchaCode and
        // captchaMessage, which are sent along with it. A null in either gives the same toast.
        if (getView().captchaCode == null) {
            ToastUtils.show("请先获取验证码");
            return;
        }

        if (getView().captchaMessage == null) {
            ToastUtils.show("请先获取验证码");
            return;
        }


        // requestChangePhoneNumber receives the operation code as given, and this method only ever
        // sends "C".
        String operation = "C";
        getModel().requestChangePhoneNumber(region, phoneNumber, getView().captchaCode, getView().captchaMessage, captcha, operation, new ResultCallback<ChangePhoneNumber>() {
            @Override
            public void onSuccess(ChangePhoneNumber result) {
                // A null result means the change went through
                if (null == result) {
                    // Success first refreshes the cached user info. The screen closes only when
                    // that refresh succeeds, and otherwise the refresh error is shown. The refresh
                    // looks the user up by the token info's phone, which is now the new number.
                    UserSession.getInstance().getTokenInfo().setPhone(phoneNumber);
                    UserSession.getInstance().refreshUserInfo(true, new ResultCallback<AppUserInfo>() {
                        @Override
                        public void onSuccess(AppUserInfo result) {
                            SetPhoneNumberActivity view = getView();
                            if (null == view) return;
                            ToastUtils.show("手机号修改成功");
                            view.onBackPressed();
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtils.show(message);
                        }
                    });
                } else {
                    // A non-null reply counts as a refusal. Only its message is shown, and the
                    // token info's phone is left as it was.
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    public void sendCaptcha(String lastCheckKey, String region, String phoneNumber) {
        getModel().sendCaptcha(lastCheckKey, region, phoneNumber, new ResultCallback<ChangePhoneNumberSendCaptcha>() {
            @Override
            public void onSuccess(ChangePhoneNumberSendCaptcha result) {
                if (null == result) return;

                SetPhoneNumberActivity view = getView();
                if (null == view) return;

                boolean failed = result.isFailed();
                String message = result.getMessage();
                // The message is shown before the failed check, so a successful send also shows
                // its message.
                ToastUtils.show(message);
                if (failed) return;

                int interval = result.getInterval();
                // As in registration, only 0 becomes 60. The view receives the interval and the
                // captcha key even when the key is null.
                if (interval == 0) interval = 60;
                String captchaKey = result.getCaptchaKey();
                view.startInterval(interval, captchaKey);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

}
