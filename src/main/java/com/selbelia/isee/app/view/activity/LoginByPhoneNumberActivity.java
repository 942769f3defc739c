/*
 * Entry login screen where the user logs in with a phone number and an SMS code. It prefills the
 * dialing code and number saved by the last successful login, asks the presenter to send a code,
 * and keeps the token handed to showCaptchaSent in captchaToken; submitCaptchaLogin needs that
 * token plus the typed code before it asks the presenter to log in. Code picking works through
 * InternationalTelCodeActivity and activityLauncher, the switch button hands the current number to
 * LoginByPasswordActivity, and saveLoginSession completes the login the same way as the password
 * screen.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.selbelia.isee.R;
import com.selbelia.isee.app.entity.result.InternationalTelCode;
import com.selbelia.isee.app.presenter.activity.LoginByPhoneNumberPresenter;
import com.selbelia.isee.app.widget.login.LoginAgreementView;
import com.selbelia.isee.app.widget.login.LoginCaptchaView;
import com.selbelia.isee.app.widget.login.LoginPhoneNumberView;
import com.selbelia.isee.base.application.BaseApplication;
import com.selbelia.isee.flavour.activity.SanyLoginMvpActivity;

import app.user.session.AppSettings;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import app.api.account.PhoneLoginRemote;
import app.manager.DoorClickManager;
import app.manager.ConfigManager;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

/**
 * 登录功能入口：填写手机号
 */
public class LoginByPhoneNumberActivity extends SanyLoginMvpActivity<PhoneLoginRemote, LoginByPhoneNumberActivity, LoginByPhoneNumberPresenter> implements View.OnClickListener, ActivityResultCallback<ActivityResult>, LoginPhoneNumberView.OnInternationalTelCodeClickListener, LoginCaptchaView.OnSendCaptchaClickListener, LoginAgreementView.OnAgreementClickListener {

    // 手机号输入框部分
    public LoginPhoneNumberView phoneNumberView;

    // 手机验证码获取部分
    public LoginCaptchaView captchaView;

    // 协议勾选部分
    public LoginAgreementView agreementView;

    // Activity结果回调的启动器
    public ActivityResultLauncher<Intent> activityLauncher;

    // 短信的验证码标记
    public String captchaToken;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginByPhoneNumberActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, so the flag is added only in that case; this lets callers use an application or
        // service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isNavBackVisible() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_by_phone_number;
    }

    @Override
    public CharSequence getDescribe() {
        return "未注册的手机号登录时将自动注册";
    }

    @Override
    public CharSequence getTitleText() {
        return "欢迎使用示例应用";
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Values come from AppSettings, which saveLoginSession on either login screen writes after
        // a successful login.
        phoneNumberView.setInternationalTelCode(AppSettings.getInstance().getInternationalTelCode());
        phoneNumberView.setPhoneNumber(AppSettings.getInstance().getPhoneNumber());
    }

    /**
     * Registers activityLauncher during setup; AndroidX throws if registerForActivityResult is
     * called once the activity is STARTED.
     */
    @Override
    public void onContentInflated() {
        DoorClickManager.getInstance().bindClick(findViewById(R.id.iv_test_3));
        phoneNumberView = findViewById(R.id.pv_phone_number);
        captchaView = findViewById(R.id.cv_captcha);
        agreementView = findViewById(R.id.av_agreement);

        phoneNumberView.setOnInternationalTelCodeClickListener(this);
        captchaView.setOnSendCaptchaClickListener(this);
        agreementView.setOnAgreementClickListener(this);

        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_switch).setOnClickListener(this);

        // 注册Activity结果的回调
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public void onSendCaptchaClick() {
        // The send button only triggers validation and the request; the countdown starts later, in
        // showCaptchaSent, not here.
        requestCaptcha();
    }

    @Override
    public void onInternationalTelCodeClick() {
        InternationalTelCodeActivity.start(activity, activityLauncher);
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public LoginByPhoneNumberPresenter createPresenter() {
        return new LoginByPhoneNumberPresenter(this, getLifecycle());
    }

    // 提交登录
    public final void submitCaptchaLogin() {
        // Checks run in the order code, number, captcha text, captcha token, agreement; with an
        // empty captcha box the user sees the captcha prompt even if no code was ever requested.
        String internationalTelCode = phoneNumberView.getInternationalTelCode();
        String phoneNumber = phoneNumberView.getPhoneNumber();
        String captcha = captchaView.getCaptcha();
        boolean agreementCheckStatus = agreementView.getAgreementCheckStatus();

        if (TextUtils.isEmpty(internationalTelCode)) {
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

        // captchaToken stays null until showCaptchaSent stores one, so this blocks logging in with
        // a typed code before any send has succeeded; a later send replaces the token.
        if (captchaToken == null) {
            ToastUtils.show("请先获取验证码");
            return;
        }

        if (!agreementCheckStatus) {
            KeyboardUtils.hideSoftInput(activity, agreementView);
            agreementView.highlight();
            ToastUtils.show("请先阅读并同意《用户协议》");
            return;
        }

        // 向登录服务器发起登录请求
        getPresenter().loginByPhoneNumber(internationalTelCode, phoneNumber, captchaToken, captcha);
    }

    // 保存登录信息，并刷新会话
    public void saveLoginSession(String internationalTelCode, String phoneNumber, String token) {
        // Same sequence as the password screen: persist the code and number for prefilling, store
        // and verify the token, then refresh the session.
        AppSettings.getInstance().setInternationalTelCode(internationalTelCode);
        AppSettings.getInstance().setPhoneNumber(phoneNumber);

        UserSession.getInstance().setToken(token);

        if (!UserSession.getInstance().hasToken()) {
            ToastUtils.show("登录错误:token储存失败");
            return;
        }

        // 刷新会话信息
        UserSession.getInstance().refreshSession(true, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // MainActivity opens and this page finishes only after the refresh succeeds; on
                // error the page stays for another try.
                MainActivity.start(activity);
                ToastUtils.show("登录成功");
                finish();
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Ignores canceled or empty results without a message, keeping the current dialing code.
        if (result == null) return;
        if (result.getResultCode() != RESULT_OK) return;
        Intent intent = result.getData();
        if (intent == null) return;
        InternationalTelCode internationalTelCode = (InternationalTelCode) intent.getSerializableExtra("INTERNATIONAL_TEL_CODE_CHECKED");
        if (internationalTelCode == null) return;
        phoneNumberView.setInternationalTelCode(internationalTelCode.getInternationalTelCode());
    }

    // 从用户输入的手机号码上请求验证码
    public final void requestCaptcha() {
        // Checks only the code and number, since the captcha box and the agreement are not needed
        // to request a code.
        String internationalTelCode = phoneNumberView.getInternationalTelCode();
        String phoneNumber = phoneNumberView.getPhoneNumber();

        if (TextUtils.isEmpty(internationalTelCode)) {
            ToastUtils.show("请选择号码归属地");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        }

        // 向服务器申请验证码
        getPresenter().sendCaptcha(internationalTelCode, phoneNumber);
    }

    // 显示已经发出验证码
    public void showCaptchaSent(int countDown, String token) {
        // Stores the token before starting the countdown, and submitCaptchaLogin sends this token
        // with the typed code; for example showCaptchaSent(60, t) makes t the token for the next
        // login and runs the countdown from 60.
        this.captchaToken = token;
        captchaView.startCountDown(countDown);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                submitCaptchaLogin();
                break;
            case R.id.tv_switch:
                // Passes the current code and number, checked or not, to the password screen,
                // which fills them in via fillFromIntent; this page is not finished and stays
                // beneath it.
                String internationalTelCode = phoneNumberView.getInternationalTelCode();
                String phoneNumber = phoneNumberView.getPhoneNumber();
                LoginByPasswordActivity.start(activity, internationalTelCode, phoneNumber);
                break;
        }
    }

    @Override
    public void onAgreementClick() {
        // Same agreement-page lookup as the password screen; nothing opens without an environment
        // URL.
        ConfigManager.Environment environment = BaseApplication.getCurrentEnvironment();
        if (environment == null) return;
        String url = environment.getUrl();
        if (url == null) return;
        AppWebViewActivity.start(activity, "用户许可协议", url+ "/h5/agreement/agreement.html");
    }

}
