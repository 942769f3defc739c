/*
 * Provides a captcha input row: a title and a hinted edit text, both read from XML attributes, and
 * a send button. Tapping send only notifies OnSendCaptchaClickListener, and the caller decides
 * when to call startCountDown. The countdown disables the button and shows the remaining seconds,
 * and when the timer finishes the button is enabled again. The timer is cancelled when the view
 * leaves the window, so its callbacks stop updating a detached view.
 */
package com.selbelia.isee.app.widget.login;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class LoginCaptchaView extends FrameLayout {

    public interface OnSendCaptchaClickListener {

        void onSendCaptchaClick();

    }

    public final AppCompatTextView titleTextView;
    public final AppCompatEditText captchaEditText;
    public final TextView sendCaptchaButton;

    public String title;
    public String contentHint;

    public CountDownTimer countDownTimer;

    public OnSendCaptchaClickListener captchaListener;

    public LoginCaptchaView(Context context) {
        this(context, null);
    }

    public LoginCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoginCaptchaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_login_captcha_view, this, true);

        titleTextView = findViewById(R.id.widget_login_captcha_view_title_text_view);
        captchaEditText = findViewById(R.id.widget_login_captcha_view_captcha_edit_text);
        sendCaptchaButton = findViewById(R.id.widget_login_captcha_view_send_captcha_button);

        // Index 1 is read as the title and index 0 as the hint, so these positions must match the
        // attribute order of the LoginCaptchaView styleable. Both reads happen before recycle,
        // which hands the TypedArray back to the system.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginCaptchaView, defStyleAttr, defStyleRes);
        String title = typedArray.getString(1);
        String contentHint = typedArray.getString(0);
        typedArray.recycle();

        initTitle(title);
        bindSendButton(contentHint);
    }

    private void setContentHintText(String contentHint) {
        this.contentHint = contentHint;
        captchaEditText.setHint(contentHint);
    }

    private void setTitleText(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public final void initTitle(String title) {
        setTitleText(title);
    }

    public final void bindSendButton(String contentHintText) {
        setContentHintText(contentHintText);
        sendCaptchaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and no countdown starts.
                if (captchaListener != null) {
                    captchaListener.onSendCaptchaClick();
                }
            }
        });
    }

    /**
     * Converts seconds to milliseconds and ticks once a second, so 60 becomes a 60000 ms timer.
     * Each call creates a new timer and replaces the stored reference.
     */
    public void startCountDown(int second) {
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows as 59.
                int remainSecond = (int) (millisUntilFinished / 1000);
                // Re-disabled on every tick, so taps during the countdown cannot reach the
                // listener.
                sendCaptchaButton.setEnabled(false);
                sendCaptchaButton.setText(String.format("重新获取%s", remainSecond));
                sendCaptchaButton.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_8));
            }

            @Override
            public void onFinish() {
                // Once the time runs out, restores the enabled state, the login_button text and
                // the f_c_2_a colour.
                sendCaptchaButton.setEnabled(true);
                sendCaptchaButton.setText(R.string.login_button);
                sendCaptchaButton.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_2_a));
            }
        };
        countDownTimer.start();
    }

    public String getCaptcha() {
        Editable captchaText = captchaEditText.getText();
        // getText can return null on an EditText, and "" is returned in that case.
        return captchaText != null ? captchaText.toString() : "";
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a view that is detached before any countdown was started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setOnSendCaptchaClickListener(OnSendCaptchaClickListener captchaListener) {
        this.captchaListener = captchaListener;
    }

}
