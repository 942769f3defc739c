/*
 * Pairs an agreement checkbox with a tappable agreement text. The checked flag is the shared
 * state: tapping the check layout flips it, and setAgreementCheckStatus keeps the icon in step
 * with it. Tapping the text only forwards to OnAgreementClickListener and leaves the flag alone.
 * highlight vibrates and shakes the whole view sideways to draw attention to it.
 */
package com.selbelia.isee.app.widget.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

import app.util.DisplayUtils;
import app.util.Haptics;

public class LoginAgreementView extends FrameLayout {

    public interface OnAgreementClickListener {

        void onAgreementClick();

    }

    public final LinearLayout checkLayout;
    public final AppCompatImageView checkImageView;
    public final AppCompatTextView agreementTextView;

    public boolean checked;

    public OnAgreementClickListener clickListener;

    public LoginAgreementView(Context context) {
        this(context, null);
    }

    public LoginAgreementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoginAgreementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(R.layout.widget_login_agreement_view, this, true);

        checkLayout = findViewById(R.id.widget_login_agreement_view_check_layout);
        checkImageView = findViewById(R.id.widget_login_agreement_view_check_image_view);
        agreementTextView = findViewById(R.id.widget_login_agreement_view_agreement_text_view);

        // Must run after the three findViewById calls, because it uses checkImageView, checkLayout
        // and agreementTextView.
        initListeners();
    }

    public final void initListeners() {
        // Sets the starting state to unchecked so the flag and the icon agree from the first
        // frame.
        setAgreementCheckStatus(false);

        checkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flipped value goes back through the setter, which also swaps the icon.
                checked = !checked;
                setAgreementCheckStatus(checked);
            }
        });

        agreementTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the text does nothing.
                if (clickListener != null) {
                    clickListener.onAgreementClick();
                }
            }
        });
    }
    public void highlight() {
        Haptics.vibratePattern(getContext(), new long[]{0, 30, 30, 30, 30, 30}, false);
        float shakeOffset = DisplayUtils.dp2px(getContext(), 8);
        //X轴围绕当前位置左右循环晃动
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX",
                new float[]{0, shakeOffset, 0, -shakeOffset, 0, shakeOffset, 0});//沿X轴偏移
        // Over 250ms, translationX passes through 0, +8dp, 0, -8dp, 0, +8dp and 0, so the view
        // ends back in its resting place.
        animator.setDuration(250);
        animator.start();
    }



    /**
     * Returns the flag, which reflects both user taps and setAgreementCheckStatus calls.
     */
    public boolean getAgreementCheckStatus() {
        return checked;
    }

    public void setAgreementCheckStatus(boolean checked) {
        this.checked = checked;
        checkImageView.setImageResource(checked ? R.drawable.ic_check_box : R.drawable.ic_check_box_blank);
    }

    public void setOnAgreementClickListener(OnAgreementClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
