/*
 * Second step of a password reset: the user enters a six-character captcha for the phone number
 * the host set through setTelCode and setPhoneNumber. startCountDown stores the verify token and
 * locks the resend button for the given seconds, re-enabling it when the timer ends. The resend
 * button asks the presenter to send a new captcha. Submitting checks the captcha and the stored
 * token and then asks the presenter to verify them, while notifyNextStep runs the same checks and
 * hands phone, token and captcha to the host's listener.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.presenter.fragment.ResetPasswordStep2Presenter;
import com.selbelia.isee.app.widget.login.ResetPasswordCaptchaView;

import app.api.battery.CaptchaGateway;
import app.util.ToastUtils;
import ui.fragment.MvpFragment;

public class ResetPasswordStep2Fragment extends MvpFragment<CaptchaGateway, ResetPasswordStep2Fragment, ResetPasswordStep2Presenter> implements View.OnClickListener {

    public ResetPasswordCaptchaView captchaView;
    public AppCompatTextView sendCodeButton;
    public OnCaptchaNextListener nextStepListener;
    /**
     * Null until startCountDown runs; submitCaptcha and notifyNextStep refuse to proceed without
     * it.
     */
    public String                verifyToken;

    public String telCode;
    public String phoneNumber;

    public static ResetPasswordStep2Fragment newInstance(OnCaptchaNextListener listener) {
        ResetPasswordStep2Fragment fragment = new ResetPasswordStep2Fragment();
        fragment.setOnNextStepClickListener(listener);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492970;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public ResetPasswordStep2Presenter createPresenter() {
        return new ResetPasswordStep2Presenter(this, getLifecycle());
    }

    /**
     * Holds the most recently started timer; onDestroy cancels it so no later tick or finish
     * touches the button after the fragment is destroyed.
     */
    public CountDownTimer countDownTimer;

    public void startCountDown(int seconds, String verifyToken) {
        this.verifyToken = verifyToken;
        // Seconds become milliseconds with one-second ticks: 60 gives a 60000 ms timer, and each
        // tick shows the whole seconds left by dividing the remaining milliseconds by 1000.
        this.countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                // The button stays disabled on every tick, so it cannot trigger a resend until
                // onFinish enables it again.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(String.format("重新获取%s", seconds));
                sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.f_c_8));
            }

            @Override
            public void onFinish() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(2131820771);
                sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.f_c_2_a));
            }

        };
        this.countDownTimer.start();
    }

    public void clearCaptcha() {
        this.captchaView.clearCode();
    }

    public void notifyNextStep() {
        String captcha = captchaView.getCaptcha();
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // Captchas shorter than six characters are refused; longer input is not checked here.
        if (captcha.length() < 6) {
            ToastUtils.show("请输入完整验证码");
            return;
        }
        if (this.verifyToken == null) {
            ToastUtils.show("请先获取验证码");
            return;
        }
        if (nextStepListener == null) {
            return;
        }
        // The listener gets the host-set telCode and phoneNumber, which may still be null,
        // together with the token and the checked captcha.
        nextStepListener.onNextStep(this.telCode, this.phoneNumber, verifyToken, captcha);
    }

    @Override
    public void loadData(View rootView) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131297013) {
            this.sendVerificationCode();
        } else if (id == 2131296993) {
            this.submitCaptcha();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    public final void submitCaptcha() {
        String captcha = captchaView.getCaptcha();
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (captcha.length() < 6) {
            ToastUtils.show("请输入完整验证码");
            return;
        }
        if (this.verifyToken == null) {
            ToastUtils.show("请先获取验证码");
            return;
        }
        // Same checks as notifyNextStep, but the result goes to the presenter's verifyCaptcha
        // instead of the listener.
        this.getPresenter().verifyCaptcha(this.verifyToken, captcha);
    }

    public final void sendVerificationCode() {
        // Only phoneNumber is checked; telCode is passed on even when it is null.
        if (phoneNumber == null || TextUtils.equals(phoneNumber, "")) {
            ToastUtils.show("请输入手机号");
            return;
        }
        this.getPresenter().resendCaptcha(this.telCode, this.phoneNumber);
    }

    @Override
    public void bindViews(View rootView) {
        captchaView = rootView.findViewById(2131296774);
        sendCodeButton = rootView.findViewById(2131297013);
        sendCodeButton.setOnClickListener(this);
        rootView.findViewById(2131296993).setOnClickListener(this);
    }

    public void setOnNextStepClickListener(OnCaptchaNextListener listener) {
        this.nextStepListener = listener;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onEventReceived(Object event) {

    }

    public interface OnCaptchaNextListener {
        void onNextStep(String telCode, String phoneNumber, String verifyToken, String captcha);
    }
}
