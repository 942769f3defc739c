/*
 * Wraps a VerificationCodeView under a title read from XML and keeps the entered code in captcha.
 * That field is written only by the completion callback set in bindCodeListener and reset to null
 * by clearCode. As a result, getCaptcha returns null until a full code has been entered.
 */
package com.selbelia.isee.app.widget.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class ResetPasswordCaptchaView extends FrameLayout {

    public final AppCompatTextView titleTextView;

    public VerificationCodeView codeView;

    public String title;

    public String captcha;

    public ResetPasswordCaptchaView(Context context) {
        this(context, null);
    }

    public ResetPasswordCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResetPasswordCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ResetPasswordCaptchaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_reset_password_captcha_view, this, true);

        titleTextView = findViewById(R.id.widget_reset_password_captcha_view_title_text_view);
        codeView = findViewById(R.id.widget_reset_password_captcha_view_captcha_edit_text);

        // Index 0, the title, is the only attribute read from the ResetPasswordCaptchaView
        // styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ResetPasswordCaptchaView, defStyleAttr, defStyleRes);
        String title = typedArray.getString(0);
        typedArray.recycle();

        initTitle(title);

        // Registered in the constructor so captcha is filled from the first completed entry.
        bindCodeListener();
    }

    private void setTitleText(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public final void initTitle(String title) {
        setTitleText(title);
    }

    public String getCaptcha() {
        return captcha;
    }

    public void clearCode(){
        codeView.clear();
        // Setting the cached value to null keeps getCaptcha from returning a code that no longer
        // appears in the view.
        captcha = null;
    }

    public final void bindCodeListener(){
        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String code) {
                // Only completion updates captcha, so editing after a completed entry leaves the
                // last completed value in place.
                captcha = code;
            }

            @Override
            public void onTextChange(View view, String code) {

            }
        });
    }

}
