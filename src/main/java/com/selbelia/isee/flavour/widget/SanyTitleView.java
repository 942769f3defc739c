/*
 * Lays out four children in a FrameLayout purely by gravity: back arrow at the start, title in the
 * centre, and action text and action image sharing the end slot. Both actions start GONE;
 * setActionText shows the text and hides the image, and setActionResource does the opposite, so
 * the last call decides. A single click handler on both actions forwards to actionClickListener,
 * which it reads at click time. setForegroundColor recolours the title, the action text and the
 * back arrow together, and the constructor applies black by default.
 */
package com.selbelia.isee.flavour.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;

import app.util.DisplayUtils;

import com.selbelia.isee.base.R;

/**
 * Title bar: back arrow on the left, centred title, and an action on the right shown either as
 * text or as an image.
 */
public class SanyTitleView extends FrameLayout {

    public final AppCompatImageView backView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView actionText;
    public final AppCompatImageView actionImage;
    public OnActionClickListener actionClickListener;

    public SanyTitleView(Context context) {
        this(context, null);
    }

    public SanyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp is the side of the back arrow and the action image and the height of the action
        // text; 16 dp is the action text's side padding.
        int size = (int) DisplayUtils.dp2px(context, 48);
        int padding = (int) DisplayUtils.dp2px(context, 16);

        backView = new AppCompatImageView(context);
        backView.setImageResource(R.drawable.abc_ic_ab_back_material);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new AppCompatTextView(context);
        titleText.setTextSize(18);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // CENTER centres the title in the whole bar; the 48 dp margins on both sides only cap its
        // width, e.g. a 360 dp bar leaves the title at most 264 dp before it ellipsizes.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.leftMargin = size;
        titleParams.rightMargin = size;
        addView(titleText, titleParams);

        actionText = new AppCompatTextView(context);
        actionText.setTextSize(15);
        actionText.setGravity(Gravity.CENTER);
        actionText.setPadding(padding, 0, padding, 0);
        actionText.setVisibility(GONE);
        // Same 48 dp height as the arrow; its width grows with the text.
        addView(actionText, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));

        actionImage = new AppCompatImageView(context);
        actionImage.setScaleType(ImageView.ScaleType.CENTER);
        actionImage.setVisibility(GONE);
        addView(actionImage, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));

        // Shared by both actions, so whichever one is visible reports the same click; with no
        // listener set, clicks do nothing.
        View.OnClickListener actionClick = v -> {
            if (actionClickListener != null) {
                actionClickListener.onClick();
            }
        };
        actionText.setOnClickListener(actionClick);
        actionImage.setOnClickListener(actionClick);
        // Black is the default; a page such as the colourful title page sets white after this.
        setForegroundColor(Color.BLACK);
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public void setActionText(CharSequence text) {
        actionText.setText(text);
        actionText.setVisibility(VISIBLE);
        actionImage.setVisibility(GONE);
    }

    public void setActionResource(int drawableId) {
        actionImage.setImageResource(drawableId);
        actionImage.setVisibility(VISIBLE);
        actionText.setVisibility(GONE);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionClickListener = listener;
    }

    /**
     * 标题、操作文字和返回箭头的颜色
     */
    public void setForegroundColor(int color) {
        titleText.setTextColor(color);
        actionText.setTextColor(color);
        // The arrow is tinted through its tint list; the action image is left untinted, so action
        // icons keep their own colours.
        ImageViewCompat.setImageTintList(backView, ColorStateList.valueOf(color));
    }

    public interface OnActionClickListener {
        void onClick();
    }
}
