package com.selbelia.isee.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that is never narrower than its height times the ratio (1 by default), so a badge
 * stays round for one digit and grows into a pill for more.
 */
public class RatioLinearLayout extends LinearLayout {

    private float ratio = 1f;

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With ratio 1 and a 40px height, a 30px-wide measure is redone at exactly 40px, while a
        // 60px one is kept.
        int minWidth = (int) (getMeasuredHeight() * ratio);
        if (getMeasuredWidth() < minWidth) {
            // The exact width spec replaces the parent's, so the result may exceed the parent's
            // limit.
            super.onMeasure(MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
