/*
 * Provides a phone number input row with a title, a tappable international dialling code and a
 * hinted number field, where the title and hint come from XML attributes. Tapping the code area
 * only notifies OnInternationalTelCodeClickListener. The stored telCode and its text view change
 * only through setInternationalTelCode, which keeps the two in step. getPhoneNumber and
 * setPhoneNumber read and write the edit text directly and keep no copy of the number.
 */
package com.selbelia.isee.app.widget.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class LoginPhoneNumberView extends FrameLayout {

    public interface OnInternationalTelCodeClickListener {

        void onInternationalTelCodeClick();

    }

    public final AppCompatTextView titleTextView;
    public final LinearLayout telCodeLayout;
    public final AppCompatTextView telCodeTextView;
    public final AppCompatEditText phoneEditText;

    public String title;
    public String hint;
    /**
     * Stays null until setInternationalTelCode is called, so getInternationalTelCode can return
     * null.
     */
    public String telCode;

    public OnInternationalTelCodeClickListener telCodeListener;

    public LoginPhoneNumberView(Context context) {
        this(context, null);
    }

    public LoginPhoneNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginPhoneNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoginPhoneNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_login_phone_number_view, this, true);

        titleTextView = findViewById(R.id.widget_login_phone_number_title_text_view);
        telCodeLayout = findViewById(R.id.widget_login_phone_number_tel_code_layout);
        telCodeTextView = findViewById(R.id.widget_login_phone_number_tel_code_text_view);
        phoneEditText = findViewById(R.id.widget_login_phone_number_phone_number_edit_text);

        // Index 1 is read as the title and index 0 as the hint, matching positions in the
        // LoginPhoneNumberView styleable, and both reads happen before recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginPhoneNumberView, defStyleAttr, defStyleRes);
        String title = typedArray.getString(1);
        String hint = typedArray.getString(0);
        typedArray.recycle();

        initTitle(title);
        bindTelCodeClick(hint);
    }

    private void setContentHintText(String hint) {
        this.hint = hint;
        phoneEditText.setHint(hint);
    }

    private void setTitleText(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public final void initTitle(String title) {
        setTitleText(title);
    }

    public final void bindTelCodeClick(String hint) {
        setContentHintText(hint);
        telCodeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (telCodeListener != null) {
                    telCodeListener.onInternationalTelCodeClick();
                }
            }
        });
    }

    public String getInternationalTelCode() {
        return telCode;
    }

    public String getPhoneNumber() {
        Editable phoneNumberText = phoneEditText.getText();
        // getText may return null, and "" is returned rather than null.
        return phoneNumberText != null ? phoneNumberText.toString() : "";
    }

    public void setInternationalTelCode(String telCode) {
        this.telCode = telCode;
        telCodeTextView.setText(telCode);
    }

    public void setOnInternationalTelCodeClickListener(OnInternationalTelCodeClickListener telCodeListener) {
        this.telCodeListener = telCodeListener;
    }

    public void setPhoneNumber(String phoneNumber) {
        phoneEditText.setText(phoneNumber);
        // Puts the cursor after the last character so typing carries on at the end, so "12345"
        // leaves it at position 5.
        phoneEditText.setSelection(phoneEditText.length());
    }

}
