/*
 * First step of a password reset: the user picks an international dialling code and enters a phone
 * number, and the fragment asks its presenter to send a captcha. The dialling code comes from
 * InternationalTelCodeActivity through an activity-result launcher, opened from the phone-number
 * view's code picker or by a click. Arguments, if the host supplies them, prefill both fields.
 * notifyNextStep passes the number and the captcha details to the host's listener, which moves the
 * flow on.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.selbelia.isee.app.entity.result.InternationalTelCode;
import com.selbelia.isee.app.presenter.fragment.ResetPasswordStep1Presenter;
import com.selbelia.isee.app.view.activity.InternationalTelCodeActivity;
import com.selbelia.isee.app.widget.login.LoginPhoneNumberView;

import app.api.battery.ResetCaptchaGateway;
import app.util.ToastUtils;
import ui.fragment.MvpFragment;

public class ResetPasswordStep1Fragment extends MvpFragment<ResetCaptchaGateway, ResetPasswordStep1Fragment, ResetPasswordStep1Presenter> implements View.OnClickListener, ActivityResultCallback<ActivityResult>, LoginPhoneNumberView.OnInternationalTelCodeClickListener {

    /**
     * Bound in bindViews; initView, onActivityResult and both setters use it without a null check,
     * so they need bindViews to have run first.
     */
    public LoginPhoneNumberView    phoneNumberView;
    /**
     * Set through newInstance; when it is null, notifyNextStep does nothing.
     */
    public OnNextStepClickListener nextStepListener;

    public static ResetPasswordStep1Fragment newInstance(OnNextStepClickListener listener) {
        ResetPasswordStep1Fragment fragment = new ResetPasswordStep1Fragment();
        fragment.setOnNextStepClickListener(listener);
        return fragment;
    }

    /**
     * Registered in bindViews with this fragment as the callback; both code-picker paths pass it
     * to the picker activity, so the chosen code comes back to onActivityResult.
     */
    public ActivityResultLauncher<Intent> telCodeLauncher;

    @Override
    public int getLayoutId() {
        return 2131492969;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // newInstance sets no arguments, so the prefill happens only when the host supplies a
        // bundle; a missing key yields null, which is passed to the view unchanged.
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            return;
        }
        String phoneTelCode = bundle.getString("INTERNATIONAL_TEL_CODE");
        String phoneNumber = bundle.getString("PHONE_NUMBER");
        this.setTelCode(phoneTelCode);
        this.setPhoneNumber(phoneNumber);
    }

    @Override
    public ResetPasswordStep1Presenter createPresenter() {
        return new ResetPasswordStep1Presenter(this, getLifecycle());
    }

    /**
     * countDownSeconds and verifyToken are simply passed on to the listener unchanged.
     */
    public void notifyNextStep(String telCode, String phoneNumber, int countDownSeconds, String verifyToken) {
        if (nextStepListener == null) {
            return;
        }
        nextStepListener.onNextStep(telCode, phoneNumber, countDownSeconds, verifyToken);
    }

    @Override
    public void loadData(View rootView) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131296993) {
            this.submitPhoneNumber();
        } else if (id == 2131296967) {
            // Tapping this id opens the same code picker as onInternationalTelCodeClick.
            InternationalTelCodeActivity.start(this.context, this.telCodeLauncher);
        }
    }

    public final void submitPhoneNumber() {
        // Both values are read from the view at tap time; the dialling code is checked first, so
        // with both empty only the dialling-code toast shows.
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
        this.getPresenter().sendCaptcha(internationalTelCode, phoneNumber);
    }

    @Override
    public void bindViews(View rootView) {
        phoneNumberView = rootView.findViewById(2131296636);
        phoneNumberView.setOnInternationalTelCodeClickListener(this);
        rootView.findViewById(2131296993).setOnClickListener(this);
        this.telCodeLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    public void setOnNextStepClickListener(OnNextStepClickListener listener) {
        this.nextStepListener = listener;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Each early return leaves the current dialling code unchanged: a null result, a cancelled
        // picker, a missing intent or a missing INTERNATIONAL_TEL_CODE_CHECKED extra.
        if (result == null) {
            return;
        }
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        // The extra is cast to InternationalTelCode, so the picker must store that Serializable
        // type under this key.
        InternationalTelCode internationalTelCode = (InternationalTelCode) data.getSerializableExtra("INTERNATIONAL_TEL_CODE_CHECKED");
        if (internationalTelCode == null) {
            return;
        }
        this.setTelCode(internationalTelCode.getInternationalTelCode());
    }

    @Override
    public void onInternationalTelCodeClick() {
        InternationalTelCodeActivity.start(this.context, this.telCodeLauncher);
    }

    public void setTelCode(String telCode) {
        phoneNumberView.setInternationalTelCode(telCode);
    }

    public void setPhoneNumber(String phoneNumber) {
        phoneNumberView.setPhoneNumber(phoneNumber);
    }

    @Override
    public void onEventReceived(Object event) {

    }

    /**
     * Host callback for moving to the next step; it receives the same four values that
     * notifyNextStep was given.
     */
    public interface OnNextStepClickListener {
        void onNextStep(String telCode, String phoneNumber, int countDownSeconds, String verifyToken);
    }


}
