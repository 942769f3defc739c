/*
 * Three-tab header that shows one of three page containers at a time. Clicks on three click
 * targets map to indexes 0, 1 and 2, and all changes go through setCheckIndex, which the
 * constructor also calls so tab 0 starts selected. Each accepted change stores the index, notifies
 * the listener, resets all three tabs to 14sp text with collapsed indicators, switches container
 * visibility, and then animates the chosen tab's text and indicator. Because the initial selection
 * happens inside the constructor, a listener registered later never hears about index 0 until it
 * is chosen again after another tab.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.DisplayUtils;
import app.util.InputLimitUtils;

public class DispatchTaskHomeTabView extends FrameLayout implements View.OnClickListener {

    public final FrameLayout pageOneContainer;
    public final FrameLayout pageTwoContainer;
    public final FrameLayout pageThreeContainer;
    public final AppCompatTextView tabOneText;
    public final AppCompatTextView tabTwoText;
    public final AppCompatTextView tabThreeText;
    public final View tabOneIndicator;
    public final View tabTwoIndicator;
    public final View tabThreeIndicator;
    /**
     * -1 matches no valid index, so the constructor's setCheckIndex(0) is not skipped as a repeat.
     */
    public int checkIndex = -1;
    /**
     * Null until setOnIndexChangeCallback is called; setCheckIndex checks for null before calling
     * it.
     */
    public IndexChangeListener indexChangeListener;

    public DispatchTaskHomeTabView(@NonNull Context context) {
        this(context, null);
    }

    public DispatchTaskHomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskHomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskHomeTabView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(2131493103, this, true);
        pageOneContainer = findViewById(2131296492);
        pageTwoContainer = findViewById(2131296493);
        pageThreeContainer = findViewById(2131296494);
        tabOneText = findViewById(2131297030);
        tabTwoText = findViewById(2131297031);
        tabThreeText = findViewById(2131297032);
        tabOneIndicator = findViewById(2131297076);
        tabTwoIndicator = findViewById(2131297077);
        tabThreeIndicator = findViewById(2131297078);

        // The click targets are views separate from the text and indicator views; onClick maps
        // these same three ids to indexes.
        findViewById(2131297068).setOnClickListener(this);
        findViewById(2131297069).setOnClickListener(this);
        findViewById(2131297070).setOnClickListener(this);
        setCheckIndex(0);
    }

    /**
     * Runs from 0 to 1 on an overshoot curve, so the value goes slightly past 1 before settling.
     * The indicator height and font size overshoot with it. Each call starts a new animator.
     */
    public final void animateTab(AppCompatTextView textView, View indicator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Height grows from 0 to 28dp (56 / 2) converted to pixels and truncated to int;
                // at value 0.5 it is 14dp in pixels.
                int indicatorHeight = (int) (DisplayUtils.dp2px(textView.getContext(), 56 / 2f) * animatedValue);
                // Font grows from 14sp to 16sp (14 + 4 / 2) in pixels, with fractions dropped by
                // the int cast. The size is applied in PX below because it is already converted.
                int fontSize = (int) (DisplayUtils.sp2px(textView.getContext(), 14) + (DisplayUtils
                        .sp2px(textView.getContext(), 4 / 2f)) * animatedValue);
                InputLimitUtils.setHeight(indicator, indicatorHeight);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            }
        });
        animator.start();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the three ids registered in the constructor reach here; any other id matches no
        // case and changes nothing.
        switch (v.getId()) {
            case 2131297068:
                setCheckIndex(0);
                break;
            case 2131297069:
                setCheckIndex(1);
                break;
            case 2131297070:
                setCheckIndex(2);
                break;
        }
    }

    /**
     * Only values above 2 are rejected. A negative index is stored and reported and the tabs are
     * reset, but no case matches, so the containers stay as they were and no tab animates.
     */
    public void setCheckIndex(int checkIndex) {
        if (checkIndex > 2) {
            return;
        }
        if (checkIndex == this.checkIndex) {
            return;
        }
        this.checkIndex = checkIndex;
        // The listener runs before the visuals change, so during the callback the previous tab
        // still looks selected.
        if (indexChangeListener != null) {
            indexChangeListener.onIndexChanged(this.checkIndex);
        }
        // 先还原三个Tab：指示器收起，文字回到14sp，再放大选中的一个
        for (AppCompatTextView text : new AppCompatTextView[]{tabOneText, tabTwoText, tabThreeText}) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        for (View indicator : new View[]{tabOneIndicator, tabTwoIndicator, tabThreeIndicator}) {
            InputLimitUtils.setHeight(indicator, 0);
        }
        switch (checkIndex) {
            case 0:
                // INVISIBLE rather than GONE keeps the hidden containers in layout, so they keep
                // their measured size while not drawn.
                pageOneContainer.setVisibility(View.VISIBLE);
                pageTwoContainer.setVisibility(View.INVISIBLE);
                pageThreeContainer.setVisibility(View.INVISIBLE);
                animateTab(tabOneText, tabOneIndicator);
                break;
            case 1:
                pageOneContainer.setVisibility(View.INVISIBLE);
                pageTwoContainer.setVisibility(View.VISIBLE);
                pageThreeContainer.setVisibility(View.INVISIBLE);
                animateTab(tabTwoText, tabTwoIndicator);
                break;
            case 2:
                pageOneContainer.setVisibility(View.INVISIBLE);
                pageTwoContainer.setVisibility(View.INVISIBLE);
                pageThreeContainer.setVisibility(View.VISIBLE);
                animateTab(tabThreeText, tabThreeIndicator);
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnIndexChangeCallback(IndexChangeListener listener) {
        this.indexChangeListener = listener;
    }

    public interface IndexChangeListener {
        void onIndexChanged(int index);
    }
}
