/*
 * Tab label with two looks: checked uses colour c_12 on the red tab background, unchecked uses
 * f_c_1 on the plain one. It inflates its layout, starts unchecked, and offers setters for the
 * text and the label's spacing.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util.InputLimitUtils;

import com.selbelia.isee.app.R;

public class DispatchTaskInnerTabView  extends FrameLayout {
    public final AppCompatTextView label;

    public DispatchTaskInnerTabView(Context context) {
        this(context, null);
    }

    public DispatchTaskInnerTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInnerTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskInnerTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(R.layout.dispatch_task_inner_tab_view, this, true);

        label = findViewById(R.id.dispatch_task_inner_tab_view_label);

        // Applies the unchecked look at construction, so a new tab starts unchecked.
        setChecked(false);
    }

    /**
     * Only the text colour and background change; the flag itself is not stored, so callers keep
     * track of which tab is checked.
     */
    public void setChecked(boolean flag) {
        if (flag) {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.c_12));
            label.setBackgroundResource(R.drawable.inner_tab_btn_bg_red);
        } else {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_1));
            label.setBackgroundResource(R.drawable.inner_tab_btn_bg);
        }
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * Passes the four values to InputLimitUtils.setMargins for the label, not to setPadding.
     */
    public void setLabelPadding(int left, int top, int right, int bottom) {
        InputLimitUtils.setMargins(label, left, top, right, bottom);
    }
}
