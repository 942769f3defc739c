/*
 * Last step of a password reset: the user types a new password twice, and once it passes the local
 * checks it is sent to the presenter together with the dialling code, phone number, verify token
 * and captcha that the host stored through the setters. notifyPasswordReset shows a success toast
 * and tells the host through OnFinishClickListener, and clearPasswords empties both inputs.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selbelia.isee.app.presenter.fragment.ResetPasswordStep3Presenter;
import com.selbelia.isee.app.widget.login.LoginPasswordView;

import app.api.battery.ResetPasswordGateway;
import app.util.ToastUtils;
import ui.fragment.MvpFragment;

public class ResetPasswordStep3Fragment extends MvpFragment<ResetPasswordGateway, ResetPasswordStep3Fragment, ResetPasswordStep3Presenter> implements View.OnClickListener {

    public LoginPasswordView       newPasswordView;
    public LoginPasswordView       confirmPasswordView;
    public OnFinishClickListener finishListener;

    /**
     * Filled by the host before submission; submitNewPassword refuses to send while phoneNumber,
     * verifyToken or verificationCode is null, but telCode is not checked.
     */
    public String telCode;
    public String phoneNumber;
    public String verifyToken;
    public String verificationCode;

    public static ResetPasswordStep3Fragment newInstance(OnFinishClickListener listener) {
        ResetPasswordStep3Fragment fragment = new ResetPasswordStep3Fragment();
        fragment.setOnFinishClickListener(listener);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492971;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public ResetPasswordStep3Presenter createPresenter() {
        return new ResetPasswordStep3Presenter(this, getLifecycle());
    }

    public void setOnFinishClickListener(OnFinishClickListener listener) {
        this.finishListener = listener;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void notifyPasswordReset() {
        ToastUtils.show("密码修改成功");
        if (this.finishListener == null) {
            return;
        }
        this.finishListener.onFinish();
    }

    public void clearPasswords() {
        newPasswordView.clear();
        confirmPasswordView.clear();
    }

    @Override
    public void loadData(View rootView) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131296935) {
            submitNewPassword();
        }
    }

    public final void submitNewPassword() {
        String newPassword = newPasswordView.getPassword();
        String confirmPassword = confirmPasswordView.getPassword();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show("请再次输入密码");
            return;
        }
        // The comparison is exact, so a trailing space in only one field counts as a mismatch.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.show("两次输入密码不一致");
            return;
        }
        int length = newPassword.length();
        // Lengths outside 8 to 32 are refused before the pattern runs; the pattern then applies
        // the same 8 to 32 bound again.
        if (length < 8 || length > 32) {
            ToastUtils.show("密码长度需不小于8位");
            return;
        }
        // Each lookahead requires one character from a pair of classes among letters, digits and
        // non-word symbols, so any two kinds together satisfy all three. For example, abcd1234
        // passes, abcdefgh fails the digit-or-symbol lookahead and 12345678 fails the
        // letter-or-symbol one. Underscore is a word character, so it counts as none of the three
        // kinds.
        String regex = "^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{8,32}$";
        if (!newPassword.matches(regex)) {
            ToastUtils.show("须含数字、字母、符号至少2种或以上");
            return;
        }
        // Session values are checked only after the password is valid, so a user without a phone
        // number sees any password errors first.
        if (this.phoneNumber == null) {
            ToastUtils.show("请先获取手机号");
            return;
        }
        if (this.verifyToken == null) {
            ToastUtils.show("请先获取验证码");
            return;
        }
        if (this.verificationCode == null) {
            ToastUtils.show("请先输入验证码");
            return;
        }
        this.getPresenter().resetPassword(this.telCode, this.phoneNumber, this.verifyToken, this.verificationCode, newPassword);
    }

    @Override
    public void bindViews(View rootView) {
        newPasswordView = rootView.findViewById(2131296638);
        confirmPasswordView = rootView.findViewById(2131296637);
        rootView.findViewById(2131296935).setOnClickListener(this);
    }

    @Override
    public void onEventReceived(Object event) {

    }

    public interface OnFinishClickListener {
        void onFinish();
    }
}
