/*
 * Tab header with a title, an underline and a badge dot. setChecked switches between the selected
 * and unselected looks: it changes the title colour and underline visibility at once and animates
 * the title size. Selecting also grows the underline to 14dp with an overshoot. The constructor
 * calls setChecked(false) and hides the badge, so a new tab starts unselected.
 */
package com.selbelia.isee.app.widget.notice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util.DisplayUtils;
import app.util.InputLimitUtils;

import com.selbelia.isee.app.R;

public class NoticeTabView extends FrameLayout {

    public final AppCompatTextView titleView;

    public final View underlineView;

    public final View badgeView;

    public NoticeTabView(Context context) {
        this(context, null);
    }

    public NoticeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NoticeTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(2131493130, this, true);

        titleView = findViewById(R.id.titleView);
        underlineView = findViewById(R.id.underlineView);
        badgeView = findViewById(R.id.badgeView);

        // Running the unselected path here animates the title down to the small size, so a fresh
        // tab ends at 14sp.
        setChecked(false);
        setBadgeVisible(false);
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        InputLimitUtils.setPadding(this, left, top, right, bottom);
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout when it is hidden.
     */
    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(INVISIBLE);
        }
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_1));
            // The underline becomes visible first, and its width then animates up from 0.
            underlineView.setVisibility(VISIBLE);

            // Grow the underline and enlarge the title from 14sp to 16sp
            ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
            // The overshoot interpolator carries the fraction briefly past 1, so the underline
            // grows a little beyond 14dp and the text a little above 16sp before settling.
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();

                    int underlineWidth = (int) (DisplayUtils.dp2px(getContext(), 14.0F) * fraction);
                    // The pixel size is the 14sp base plus the fraction of 2sp, truncated to int.
                    // If sp2px gives 42 and 6, a fraction of 0.5 yields 45 px.
                    int tabTextSize = (int) (DisplayUtils.sp2px(getContext(), 14.0F) + DisplayUtils.sp2px(getContext(), 2.0F) * fraction);

                    InputLimitUtils.setWidth(underlineView, underlineWidth);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                }
            });
            animator.start();
        } else {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_2_a));
            // The underline is hidden at once without resetting its width. The next selection
            // starts it from 0 again anyway.
            underlineView.setVisibility(INVISIBLE);

            // Shrink the title from 16sp back to 14sp
            ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();

                    // No interpolator is set here, so the fraction stays within 0 to 1 and the
                    // size never drops below 14sp. The pixel value is truncated to int, as in the
                    // selected case.
                    int tabTextSize = (int) (DisplayUtils.sp2px(getContext(), 16.0F) - DisplayUtils.sp2px(getContext(), 2.0F) * fraction);

                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                }
            });
            animator.start();
        }
    }
}
