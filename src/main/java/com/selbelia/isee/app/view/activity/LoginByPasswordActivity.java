/*
 * Collects a phone number with its dialing code, a password and agreement consent, checks them
 * locally and hands them to the presenter to log in. Other screens open it with the code and
 * number in the intent, and fillFromIntent copies them into the phone view. The dialing code can
 * be changed through InternationalTelCodeActivity via activityLauncher, whose result arrives in
 * onActivityResult. saveLoginSession stores the code and number, saves and checks the token,
 * refreshes the session, then opens MainActivity and closes this page.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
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
import com.selbelia.isee.app.presenter.activity.LoginByPasswordPresenter;
import com.selbelia.isee.app.widget.login.LoginAgreementView;
import com.selbelia.isee.app.widget.login.LoginPasswordView;
import com.selbelia.isee.app.widget.login.LoginPhoneNumberView;
import com.selbelia.isee.base.application.BaseApplication;
import com.selbelia.isee.flavour.activity.SanyLoginMvpActivity;

import app.user.session.AppSettings;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import app.api.account.PasswordLoginRemote;
import app.manager.ConfigManager;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

/**
 * 通过手机号和密码登录的页面
 */
public class LoginByPasswordActivity extends SanyLoginMvpActivity<PasswordLoginRemote, LoginByPasswordActivity, LoginByPasswordPresenter> implements View.OnClickListener, ActivityResultCallback<ActivityResult>, LoginPhoneNumberView.OnInternationalTelCodeClickListener, LoginAgreementView.OnAgreementClickListener {

    // 手机号输入框部分
    public LoginPhoneNumberView phoneNumberView;

    // 密码输入框部分
    public LoginPasswordView passwordView;

    // 协议勾选部分
    public LoginAgreementView agreementView;

    // Activity结果回调的启动器
    public ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Both values are passed through unchanged, even when null or empty; submitLogin rejects empty
     * ones later.
     */
    public static void start(Context context, String internationalTelCode, String phoneNumber) {
        Intent intent = new Intent(context, LoginByPasswordActivity.class);
        intent.putExtra("INTERNATIONAL_TEL_CODE", internationalTelCode);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public boolean isNavBackVisible() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_by_password;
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
        // fillFromIntent writes into phoneNumberView, so it needs onContentInflated to have bound
        // the views first.
        fillFromIntent();
    }

    /**
     * Binds the views and listeners and registers activityLauncher; AndroidX throws if
     * registerForActivityResult is called once the activity is STARTED, so the registration must
     * stay in this setup path rather than in a click handler.
     */
    @Override
    public void onContentInflated() {
        phoneNumberView = findViewById(R.id.pv_phone_number);
        passwordView = findViewById(R.id.pv_password);
        agreementView = findViewById(R.id.av_agreement);

        phoneNumberView.setOnInternationalTelCodeClickListener(this);
        agreementView.setOnAgreementClickListener(this);

        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);

        // 注册Activity结果的回调
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public void onInternationalTelCodeClick() {
        // Uses the launcher registered in onContentInflated, so the chosen code returns to
        // onActivityResult below.
        InternationalTelCodeActivity.start(activity, activityLauncher);
    }

    @Override
    public void onEvent(Object event) {
    }

    // 从意图中提取登录信息进行填充
    public final void fillFromIntent() {
        Intent intent = getIntent();
        // A null intent leaves the phone view untouched; missing extras come back as null and are
        // passed on as such.
        if (intent == null) return;

        String internationalTelCode = intent.getStringExtra("INTERNATIONAL_TEL_CODE");
        String phoneNumber = intent.getStringExtra("PHONE_NUMBER");

        phoneNumberView.setInternationalTelCode(internationalTelCode);
        phoneNumberView.setPhoneNumber(phoneNumber);
    }

    @Override
    public LoginByPasswordPresenter createPresenter() {
        return new LoginByPasswordPresenter(this, getLifecycle());
    }

    // 提交登录
    public final void submitLogin() {
        // Reads every field first, then checks them in a fixed order; only the first failing check
        // shows its toast, so an empty dialing code is reported before an empty phone number or
        // password.
        String internationalTelCode = phoneNumberView.getInternationalTelCode();
        String phoneNumber = phoneNumberView.getPhoneNumber();
        String password = passwordView.getPassword();
        boolean agreementCheckStatus = agreementView.getAgreementCheckStatus();

        if (TextUtils.isEmpty(internationalTelCode)) {
            ToastUtils.show("请选择号码归属地");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }

        // Hides the keyboard, highlights the agreement view and stops; the login request is sent
        // only when all four checks pass.
        if (!agreementCheckStatus) {
            KeyboardUtils.hideSoftInput(activity, agreementView);
            agreementView.highlight();
            ToastUtils.show("请先阅读并同意《用户协议》");
            return;
        }

        // 向登录服务器发起登录请求
        getPresenter().loginByPassword(internationalTelCode, phoneNumber, password);
    }

    // 保存登录信息，并刷新会话
    public void saveLoginSession(String internationalTelCode, String phoneNumber, String token) {
        // The code and number go into AppSettings first; LoginByPhoneNumberActivity.initPage reads
        // them back to prefill its fields on the next visit.
        AppSettings.getInstance().setInternationalTelCode(internationalTelCode);
        AppSettings.getInstance().setPhoneNumber(phoneNumber);

        UserSession.getInstance().setToken(token);

        // Reads the token back right after setting it; if UserSession reports none, the login
        // stops with an error toast, and the code and number saved above stay in place.
        if (!UserSession.getInstance().hasToken()) {
            ToastUtils.show("登录错误:token储存失败");
            return;
        }

        // 刷新会话信息
        UserSession.getInstance().refreshSession(true, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Starts MainActivity, then finishes this page so it is removed from the back
                // stack.
                MainActivity.start(activity);
                ToastUtils.show("登录成功");
                finish();
            }

            @Override
            public void onError(String message) {
                // On failure the page stays open with the message shown so the user can retry; the
                // token stored above is not cleared here.
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Each guard returns silently, so a canceled picker, missing data or a missing extra all
        // leave the current code unchanged. Only the item's getInternationalTelCode string is
        // kept, not the whole object.
        if (result == null) return;
        if (result.getResultCode() != RESULT_OK) return;
        Intent intent = result.getData();
        if (intent == null) return;
        InternationalTelCode internationalTelCode = (InternationalTelCode) intent.getSerializableExtra("INTERNATIONAL_TEL_CODE_CHECKED");
        if (internationalTelCode == null) return;
        phoneNumberView.setInternationalTelCode(internationalTelCode.getInternationalTelCode());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Register and forgot-password both forward the code and number currently in the phone
        // view, unchecked and possibly empty, so those screens start prefilled.
        switch (v.getId()) {
            case R.id.tv_register:
                String internationalTelCode = phoneNumberView.getInternationalTelCode();
                String phoneNumber = phoneNumberView.getPhoneNumber();
                RegisterActivity.start(activity, internationalTelCode, phoneNumber);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_forget_password:
                internationalTelCode = phoneNumberView.getInternationalTelCode();
                phoneNumber = phoneNumberView.getPhoneNumber();
                ResetPasswordActivity.start(activity, internationalTelCode, phoneNumber);
                break;
            case R.id.tv_login:
                submitLogin();
                break;
        }
    }

    @Override
    public void onAgreementClick() {
        // Builds the agreement page address by appending a fixed path to the current environment's
        // base URL; with no environment or no URL the tap does nothing.
        ConfigManager.Environment environment = BaseApplication.getCurrentEnvironment();
        if (environment == null) return;
        String url = environment.getUrl();
        if (url == null) return;
        AppWebViewActivity.start(activity, "用户许可协议", url+ "/h5/agreement/agreement.html");
    }

}
