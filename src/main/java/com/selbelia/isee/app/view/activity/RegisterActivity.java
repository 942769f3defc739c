/*
 * Registers a new account by phone number and SMS captcha. The phone field is prefilled from the
 * starting intent, and the country code can be picked on InternationalTelCodeActivity through the
 * result launcher. requestCaptcha asks the presenter to send a code, after which onCaptchaSent
 * stores the returned captchaToken and starts the countdown. submit checks the inputs and calls
 * registerByPhone; saveLoginInfo then stores the number and token and refreshes the user session
 * before opening MainActivity. The agreement link opens the current environment's agreement page
 * in AppWebViewActivity.
 */
package com.selbelia.isee.app.view.activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;

import app.util.ToastUtils;
import app.api.account.PhoneLoginBackupRemote;
import app.manager.ConfigManager;
import app.user.session.AppSettings;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import app.util.KeyboardUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.InternationalTelCode;
import com.selbelia.isee.app.presenter.activity.RegisterPresenter;
import com.selbelia.isee.app.widget.login.LoginAgreementView;
import com.selbelia.isee.app.widget.login.LoginCaptchaView;
import com.selbelia.isee.app.widget.login.LoginPhoneNumberView;
import com.selbelia.isee.base.application.BaseApplication;
import com.selbelia.isee.flavour.activity.SanyLoginMvpActivity;

/**
 * register activity
 */
public class RegisterActivity extends SanyLoginMvpActivity<PhoneLoginBackupRemote, RegisterActivity, RegisterPresenter> implements View.OnClickListener, ActivityResultCallback<ActivityResult>, LoginPhoneNumberView.OnInternationalTelCodeClickListener, LoginCaptchaView.OnSendCaptchaClickListener, LoginAgreementView.OnAgreementClickListener {
    /** activity launcher */
    public ActivityResultLauncher<Intent> activityLauncher;

    /** captcha token */
    public String captchaToken;

    /** login phone number view */
    public LoginPhoneNumberView phoneView;
    /** login captcha view */
    public LoginCaptchaView captchaView;
    /** login agreement view */
    public LoginAgreementView agreementView;

    /**
     * start this activity
     * @param context context
     * @param internationalTelCode international tel code
     * @param phoneNumber phone number
     */
    public static void start(Context context, String internationalTelCode, String phoneNumber) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // fillFromIntent reads these keys back, and either value may be null and is passed to the
        // phone view as is.
        intent.putExtra("INTERNATIONAL_TEL_CODE", internationalTelCode);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public boolean isNavBackVisible() {
        return true;
    }

    @Override
    public CharSequence getDescribe() {
        return "欢迎使用示例出行";
    }

    @Override
    public CharSequence getTitleText() {
        return "快速注册账号";
    }

    @Override
    public int getContentLayoutId() {
        return 2131492912;
    }

    @Override
    public void onContentInflated() {
        // init views
        phoneView = findViewById(R.id.phone_view);
        captchaView = findViewById(R.id.captcha_view);
        agreementView = findViewById(R.id.agreement_view);

        // add content view listener
        phoneView.setOnInternationalTelCodeClickListener(this);
        captchaView.setOnSendCaptchaClickListener(this);
        agreementView.setOnAgreementClickListener(this);

        // submit button
        findViewById(R.id.tv_login).setOnClickListener(this);

        // The ActivityResult API requires registration before the activity reaches the STARTED
        // state. Results come back to onActivityResult on this activity.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // fill intent to ui
        fillFromIntent();
    }

    /**
     * fill data from intent
     */
    public final void fillFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String internationalTelCode = intent.getStringExtra("INTERNATIONAL_TEL_CODE");
        String phoneNumber = intent.getStringExtra("PHONE_NUMBER");

        phoneView.setInternationalTelCode(internationalTelCode);
        phoneView.setPhoneNumber(phoneNumber);
    }

    @Override
    public void onEvent(Object obj) {

    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this, getLifecycle());
    }

    /**
     * commit
     */
    public final void submit() {
        // get phone number from input
        String internationalTelCode = phoneView.getInternationalTelCode();
        String phoneNumber = phoneView.getPhoneNumber();
        String captcha = captchaView.getCaptcha();
        boolean agreementChecked = agreementView.getAgreementCheckStatus();

        // The checks run in this order and stop at the first failure, so only one toast shows. For
        // example, with both phone number and captcha empty, only the phone-number prompt appears.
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

        // captchaToken is set only by onCaptchaSent, so a typed code with no prior send is
        // rejected here. The token from the latest send is kept for later submits.
        if (captchaToken == null) {
            ToastUtils.show("请先获取验证码");
            return;
        }

        // agreement not checked
        if (!agreementChecked) {
            // The agreement check comes last, so the agreement view is highlighted only when every
            // field is filled. The soft keyboard is closed first.
            KeyboardUtils.hideSoftInput(activity, agreementView);
            agreementView.highlight();
            ToastUtils.show("请先阅读并同意《用户协议》");
            return;
        }

        // The arguments are the code, the number, the token from the captcha send, then the typed
        // captcha.
        getPresenter().registerByPhone(internationalTelCode, phoneNumber, captchaToken, captcha);
    }

    /**
     * register success
     * save login info to local
     */
    public void saveLoginInfo(String internationalTelCode, String phoneNumber, String token) {
        // The code and number are saved before the token check, so they stay stored even when the
        // token could not be kept.
        AppSettings.getInstance().setInternationalTelCode(internationalTelCode);
        AppSettings.getInstance().setPhoneNumber(phoneNumber);
        UserSession.getInstance().setToken(token);

        // If token storage fails, token is null
        // You need to check if you have a token
        if (!UserSession.getInstance().hasToken()) {
            // token storage fails
            ToastUtils.show("登录错误:token储存失败");
            return;
        }
        // refresh user session
        UserSession.getInstance().refreshSession(true, new ResultCallback<Object>() {
            @Override
            public void onError(String msg) {
                // On a session refresh error the page stays open, with the token already stored.
                ToastUtils.show(msg);
            }

            // The home page opens and this page finishes only after the session refresh succeeds.
            @Override
            public void onSuccess(Object result) {
                // to home
                MainActivity.start(activity);
                ToastUtils.show("登录成功");
                // finish activity
                finish();
            }
        });
    }

    @Override
    public void onSendCaptchaClick() {
        requestCaptcha();
    }

    /**
     * request captcha
     */
    public final void requestCaptcha() {
        String internationalTelCode = phoneView.getInternationalTelCode();
        String phoneNumber = phoneView.getPhoneNumber();
        // Sending a captcha needs only the code and the number; the captcha field and the
        // agreement are not checked here.
        if (TextUtils.isEmpty(internationalTelCode)) {
            ToastUtils.show("请选择号码归属地");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        }

        getPresenter().sendCaptcha(internationalTelCode, phoneNumber);
    }

    /**
     * captcha sent
     * @param countdown countdown
     * @param captchaToken captcha token
     */
    public void onCaptchaSent(int countdown, String captchaToken) {
        // This replaces any earlier token, so submit always sends the token from the latest send.
        this.captchaToken = captchaToken;

        // start countdown
        captchaView.startCountDown(countdown);
    }

    @Override
    public void onInternationalTelCodeClick() {
        // The picker's result returns through activityLauncher to onActivityResult.
        InternationalTelCodeActivity.start(activity, activityLauncher);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            submit();
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result == null) {
            return;
        }

        int resultCode = result.getResultCode();
        // A cancelled pick, missing data or a missing INTERNATIONAL_TEL_CODE_CHECKED extra leaves
        // the current code in place.
        if (resultCode != RESULT_OK) {
            return;
        }

        Intent intent = result.getData();
        if (intent == null) {
            return;
        }

        InternationalTelCode internationalTelCode = (InternationalTelCode) intent.getSerializableExtra("INTERNATIONAL_TEL_CODE_CHECKED");
        if (internationalTelCode == null) {
            return;
        }

        // Only the code string is taken from the picked entry.
        phoneView.setInternationalTelCode(internationalTelCode.getInternationalTelCode());
    }

    @Override
    public void onAgreementClick() {
        // With no current environment or no base URL, the tap does nothing.
        ConfigManager.Environment config = BaseApplication.getCurrentEnvironment();
        if (config == null) {
            return;
        }

        String baseUrl = config.getUrl();
        if (baseUrl == null) {
            return;
        }

        // base url + agreement.html
        String agreementUrl = baseUrl + "/h5/agreement/agreement.html";

        // The agreement path is appended to the base URL as is, with no separator handling, so the
        // resulting address depends on how the environment's URL ends.
        AppWebViewActivity.start(activity, "用户许可协议", agreementUrl);
    }
}
