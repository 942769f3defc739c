/*
 * Lets the user set a phone number: the page collects the account password, an international
 * dialling code and a number, and has a captcha button with a countdown. Sending a captcha has two
 * steps: requestCaptcha checks the three inputs and asks the presenter to validate the password,
 * and sendCaptcha takes a code, checks the dialling code and number again and asks the presenter
 * to send it. startInterval stores a message and starts the captcha countdown. The dialling code
 * is filled from app settings in initPage and can be replaced by the result of the picker opened
 * through telCodeLauncher.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.user.session.AppSettings;
import app.api.account.PhoneNumberApi;

import app.util.ToastUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.InternationalTelCode;
import com.selbelia.isee.app.presenter.activity.SetPhoneNumberPresenter;
import com.selbelia.isee.app.widget.mine.MineCaptchaView;
import com.selbelia.isee.app.widget.mine.MinePasswordView;
import com.selbelia.isee.app.widget.mine.MinePhoneNumberView;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;
import com.selbelia.isee.flavour.widget.SanyTitleView;

public class SetPhoneNumberActivity extends SanyTitleMvpActivity<PhoneNumberApi, SetPhoneNumberActivity, SetPhoneNumberPresenter> implements ActivityResultCallback<ActivityResult>, MinePhoneNumberView.OnInternationalTelCodeClickListener, MineCaptchaView.OnSendCaptchaClickListener {

    public MinePasswordView passwordView;

    public MinePhoneNumberView phoneNumberView;

    public MineCaptchaView captchaView;

    /**
     * Created in onContentInflated and used by onInternationalTelCodeClick to open the
     * dialling-code picker, whose result comes back to onActivityResult.
     */
    public ActivityResultLauncher<Intent> telCodeLauncher;

    /**
     * Holds the last code passed to sendCaptcha, and it is set even when that send is then
     * rejected.
     */
    public String captchaCode;
    public String captchaMessage;

    public static void start(Context context){
        Intent intent = new Intent(context, SetPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return 2131492925;
    }

    @Override
    public CharSequence getPageTitle() {
        return "设置手机号";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onContentInflated() {
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));
        setActionText("确定");
        setSanyTitleActionClickListener(new SanyTitleView.OnActionClickListener() {
            @Override
            public void onClick() {
                getPresenter().submitPhoneNumber();
            }
        });

        passwordView = findViewById(2131296667);
        phoneNumberView = findViewById(2131296662);
        captchaView = findViewById(2131296644);

        phoneNumberView.setOnInternationalTelCodeClickListener(this);
        captchaView.setOnSendCaptchaClickListener(this);

        // The activity result API requires registration before the activity reaches STARTED and
        // throws otherwise, so this call must stay in setup code; passing this as the callback
        // sends picker results to onActivityResult.
        telCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public void initPage(Bundle bundle) {
        // Needs phoneNumberView to be assigned already, so onContentInflated must run before
        // initPage.
        phoneNumberView.setInternationalTelCode(AppSettings.getInstance().getInternationalTelCode());
    }

    @Override
    public SetPhoneNumberPresenter createPresenter() {
        return new SetPhoneNumberPresenter(this, getLifecycle());
    }

    @Override
    public void onEvent(Object event) {

    }

    @Override
    public void onSendCaptchaClick() {
        requestCaptcha();
    }

    // The account password is verified first; the captcha is sent once the presenter reports back.
    public final void requestCaptcha() {
        String password = passwordView.getPassword();
        String internationalTelCode = phoneNumberView.getInternationalTelCode();
        String phoneNumber = phoneNumberView.getPhoneNumber();
        // The checks stop at the first empty value, so only one toast shows; for example, an empty
        // password and an empty number give only the password prompt. TextUtils.isEmpty passes
        // text that is only spaces.
        if (TextUtils.isEmpty(password)){
            ToastUtils.show("请输入账号密码");
            return;
        }
        if (TextUtils.isEmpty(internationalTelCode)){
            ToastUtils.show("请选择号码归属地");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)){
            ToastUtils.show("请输入手机号");
            return;
        }
        // Only the password goes to the presenter here; sendCaptcha reads the dialling code and
        // number again, so any edits made in between are the values that get used.
        getPresenter().validatePassword(password);
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // Each early return keeps the current dialling code: a cancelled picker, missing data or a
        // missing extra all leave it unchanged.
        if (activityResult == null) return;
        if (activityResult.getResultCode() != RESULT_OK) return;
        Intent data = activityResult.getData();
        if (data == null) return;
        // The key must match the one the picker writes, and the cast throws ClassCastException if
        // a different Serializable type is stored under it.
        InternationalTelCode internationalTelCode = (InternationalTelCode) data.getSerializableExtra("INTERNATIONAL_TEL_CODE_CHECKED");
        if (internationalTelCode == null) return;
        phoneNumberView.setInternationalTelCode(internationalTelCode.getInternationalTelCode());
    }

    @Override
    public void onInternationalTelCodeClick() {
        // Launches the picker through the registered launcher, so the chosen code comes back to
        // onActivityResult and is not returned here.
        InternationalTelCodeActivity.start(activity, telCodeLauncher);
    }

    /**
     * The code is stored before the fields are checked, so an empty dialling code or number still
     * overwrites captchaCode.
     */
    public void sendCaptcha(String captchaCode) {
        this.captchaCode = captchaCode;
        String internationalTelCode = phoneNumberView.getInternationalTelCode();
        String phoneNumber = phoneNumberView.getPhoneNumber();
        if (TextUtils.isEmpty(internationalTelCode)){
            ToastUtils.show("请选择号码归属地");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)){
            ToastUtils.show("请输入手机号");
            return;
        }
        getPresenter().sendCaptcha(captchaCode, internationalTelCode, phoneNumber);
    }

    /**
     * Stores the message and passes intervalMillis unchanged to the captcha view's countdown.
     */
    public void startInterval(int intervalMillis, String captchaMessage){
        this.captchaMessage = captchaMessage;
        captchaView.startCountdown(intervalMillis);
    }

}
