/*
 * Captcha entry row with an edit text for the code and a send button that reports clicks to a
 * listener and can run a countdown. The hint comes from the first MineCaptchaView styleable
 * attribute at construction. The view never starts the countdown itself: after a click the caller
 * requests a code and then calls startCountdown. The countdown disables the button, shows the
 * remaining seconds and enables the button again when it finishes. Detaching from the window
 * cancels any running timer.
 */
package com.selbelia.isee.app.widget.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selbelia.isee.app.R;

public class MineCaptchaView extends FrameLayout {

    public interface OnSendCaptchaClickListener {

        void onSendCaptchaClick();
    }

    public final AppCompatEditText captchaEditText;

    public final TextView sendCaptchaButton;

    public String hintText;

    public CountDownTimer countDownTimer;

    public MineCaptchaView(@NonNull Context context) {
        this(context, null);
    }

    public MineCaptchaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineCaptchaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MineCaptchaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(2131493125, this, true);

        captchaEditText = findViewById(R.id.captchaEditText);
        sendCaptchaButton = findViewById(R.id.sendCaptchaButton);

        // The hint string is read before recycle because the TypedArray must not be used
        // afterwards. An absent attribute yields null, which leaves the field with no hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineCaptchaView, defStyleAttr, defStyleRes);
        String contentHintText = typedArray.getString(0);
        typedArray.recycle();

        setupSendCaptcha(contentHintText);
    }

    private void setContentHintText(String text) {
        hintText = text;
        captchaEditText.setHint(text);
    }

    /**
     * Read at click time, so it may be set after construction. While it is null, clicks on the
     * send button do nothing.
     */
    public OnSendCaptchaClickListener sendCaptchaClickListener;

    public void setOnSendCaptchaClickListener(OnSendCaptchaClickListener listener) {
        sendCaptchaClickListener = listener;
    }

    public final void setupSendCaptcha(String contentHintText) {
        setContentHintText(contentHintText);
        sendCaptchaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendCaptchaClickListener != null) {
                    sendCaptchaClickListener.onSendCaptchaClick();
                }
            }
        });
    }

    public void startCountdown(int seconds) {
        // CountDownTimer takes milliseconds, so 60 seconds gives 60000 ms with one tick per
        // second.
        countDownTimer = new CountDownTimer(seconds*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left is shown as 59.
                int remainSecond = (int) (millisUntilFinished/1000);
                sendCaptchaButton.setEnabled(false);
                sendCaptchaButton.setText(String.format("重新获取%s", remainSecond));
                sendCaptchaButton.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_8));
            }

            @Override
            public void onFinish() {
                sendCaptchaButton.setEnabled(true);
                // When the countdown ends, the button is enabled and gets back the idle text
                // resource and colour.
                sendCaptchaButton.setText(2131820771);
                sendCaptchaButton.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_2_a));
            }
        };
        countDownTimer.start();
    }

    public String getCaptcha() {
        Editable text = captchaEditText.getText();
        return text != null ? String.valueOf(text) : "";
    }

    /**
     * Cancelling here stops ticks from updating the button after the view has left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
