/*
 * Builds one tab-bar cell: a vertical, centred column holding a Lottie animation view above a text
 * label, both created in the constructor. Each setter stores its value in a public field and
 * pushes it straight to the matching child view. The getters return the last value set rather than
 * reading the views back, so a field stays 0 or null until its setter runs.
 */
package com.selbelia.isee.app.widget.mainTab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class MainTabCellView extends LinearLayout {
    public LottieAnimationView animationView;
    /**
     * Cached copies of the values last passed to the setters; sizes are in pixels.
     */
    public int imageHeight, imageResourceId, imageWidth, textColor, textSize;
    public String text;
    public TextView textView;

    public MainTabCellView(Context context) {
        this(context, null);
    }

    public MainTabCellView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MainTabCellView(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, 0);
    }

    /**
     * All shorter constructors funnel here. Both child views must exist before any setter runs,
     * since each setter dereferences them.
     */
    public MainTabCellView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER); //设置重心为居中
        initAnimationView();
        initTextView();
    }

    public final void initAnimationView() {
        animationView = new LottieAnimationView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adding with explicit params lets setImageWidth and setImageHeight later fetch and edit
        // these params instead of getting null.
        addView(animationView, layoutParams);
    }

    public final void initTextView() {
        textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Added after the animation view, so the label sits below the image.
        addView(textView, layoutParams);
    }

    /**
     * With isTab true, the id is loaded as a Lottie animation and played at once; otherwise it is
     * shown as a plain drawable in the same view.
     */
    public void setImage(int imageResourceId,boolean isTab) {
        this.imageResourceId = imageResourceId;
        if (isTab){
            animationView.setAnimation(imageResourceId);
            animationView.playAnimation();
        }else {
            animationView.setImageResource(imageResourceId);
        }
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
        layoutParams.height = this.imageHeight;
        animationView.setLayoutParams(layoutParams);
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
        layoutParams.width = this.imageWidth;
        animationView.setLayoutParams(layoutParams);
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    /**
     * The value is taken as raw pixels, not sp, so 36 means 36 px on every screen density.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
