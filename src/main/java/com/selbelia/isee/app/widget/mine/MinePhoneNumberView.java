/*
 * Phone number input with a tappable international dialling code prefix. The hint is read from the
 * first MinePhoneNumberView styleable attribute at construction. setupTelCodeClick applies that
 * hint and forwards taps on the code container to a listener. The view does not choose a code
 * itself: the caller handles the tap and then calls setInternationalTelCode, which stores the code
 * and shows it.
 */
package com.selbelia.isee.app.widget.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class MinePhoneNumberView extends FrameLayout {

    public interface OnInternationalTelCodeClickListener {

        void onInternationalTelCodeClick();
    }

    public final LinearLayout telCodeContainer;

    public final AppCompatTextView telCodeView;

    public final AppCompatEditText phoneNumberEditText;

    /**
     * Stays null until setInternationalTelCode runs. getInternationalTelCode returns this field,
     * not the text shown in telCodeView.
     */
    public String internationalTelCode;

    public String hintText;

    public MinePhoneNumberView(@NonNull Context context) {
        this(context, null);
    }

    public MinePhoneNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinePhoneNumberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MinePhoneNumberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(2131493128, this, true);

        telCodeContainer = findViewById(R.id.telCodeContainer);
        telCodeView = findViewById(R.id.telCodeView);
        phoneNumberEditText = findViewById(R.id.phoneNumberEditText);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MinePhoneNumberView, defStyleAttr, defStyleRes);
        String contentHintText = typedArray.getString(0);
        typedArray.recycle();

        setupTelCodeClick(contentHintText);
    }

    private void setContentHintText(String text) {
        hintText = text;
        phoneNumberEditText.setHint(text);
    }

    /**
     * Looked up when the container is tapped, so it can be set at any time. With no listener, the
     * tap is ignored.
     */
    public OnInternationalTelCodeClickListener internationalTelCodeClickListener;

    public void setOnInternationalTelCodeClickListener(OnInternationalTelCodeClickListener listener) {
        internationalTelCodeClickListener = listener;
    }

    public final void setupTelCodeClick(String contentHintText) {
        setContentHintText(contentHintText);
        telCodeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internationalTelCodeClickListener != null) {
                    internationalTelCodeClickListener.onInternationalTelCodeClick();
                }
            }
        });
    }

    public String getInternationalTelCode() {
        return internationalTelCode;
    }

    /**
     * Returns an empty string rather than null when the edit text has no Editable. The text comes
     * back as typed, without the dialling code.
     */
    public String getPhoneNumber() {
        Editable text = phoneNumberEditText.getText();
        return text != null ? String.valueOf(text) : "";
    }

    public void setInternationalTelCode(String telCode) {
        internationalTelCode = telCode;
        telCodeView.setText(telCode);
    }

    /**
     * The caret is moved to the end so further typing appends. For "12345" it lands at 5.
     */
    public void setPhoneNumber(String phoneNumber) {
        phoneNumberEditText.setText(phoneNumber);
        phoneNumberEditText.setSelection(phoneNumberEditText.length());
    }
}
