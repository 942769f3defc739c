/*
 * Shows one optional photo slot made of a pick button, a rounded preview and a clear button, and
 * imagePath alone decides which of them are visible. Tapping pick only notifies
 * OnPickImageClickListener, so whoever handles it must pass the chosen path back through
 * setImagePath. The constructor and the clear button also go through setImagePath. A null or empty
 * path is stored as "" and hides the preview and clear button, while a non-empty path shows both
 * and loads the image.
 */
package com.selbelia.isee.app.widget.enterCarryingCapacityInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.selbelia.isee.app.R;

import app.image.ImageLoader;
import app.util.DisplayUtils;

/**
 * 照片
 */
public class EnterCarryingCapacityInfoImageView extends FrameLayout implements View.OnClickListener {

    public final LinearLayout pickButton;
    public final AppCompatImageView clearButton;
    public AppCompatImageView imageView;

    public interface OnPickImageClickListener {

        void onPickImage();

    }

    /**
     * Holds "" rather than null once constructed, because the constructor calls setImagePath(""),
     * so getImagePath returns "" when no photo is set.
     */
    public String imagePath;

    /**
     * Stays null until setOnPickImageClickListener is called, and pick taps do nothing while it is
     * null.
     */
    public OnPickImageClickListener pickImageListener;

    public EnterCarryingCapacityInfoImageView(Context context) {
        this(context, null);
    }

    public EnterCarryingCapacityInfoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterCarryingCapacityInfoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EnterCarryingCapacityInfoImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_enter_carrying_capacity_info_image_view, this, true);

        pickButton = findViewById(R.id.widget_enter_carrying_capacity_info_image_view_pick_button);
        clearButton = findViewById(R.id.widget_enter_carrying_capacity_info_image_view_clear_button);
        imageView = findViewById(R.id.widget_enter_carrying_capacity_info_image_view_image_view);

        clearButton.setOnClickListener(this);
        pickButton.setOnClickListener(this);

        // Starts empty, so the preview and clear button stay hidden until a path arrives.
        setImagePath("");
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * The annotation silences the lint warning about switching on resource ids, which need not be
     * compile-time constants in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.widget_enter_carrying_capacity_info_image_view_clear_button:
                setImagePath("");
                break;
            case R.id.widget_enter_carrying_capacity_info_image_view_pick_button:
                // Pick leaves imagePath untouched, and only a later setImagePath call shows a
                // photo.
                if (pickImageListener != null) {
                    pickImageListener.onPickImage();
                }
                break;
        }
    }

    public void setImagePath(String imagePath) {
        // TextUtils.isEmpty is true for both null and "", so either one empties the slot.
        if (TextUtils.isEmpty(imagePath)) {
            this.imagePath = "";
            clearButton.setVisibility(GONE);
            imageView.setVisibility(GONE);
        } else {
            this.imagePath = imagePath;
            clearButton.setVisibility(VISIBLE);
            imageView.setVisibility(VISIBLE);
            // The last argument is 8dp converted to pixels, used for the rounded load.
            ImageLoader.loadRounded(imageView, imagePath, DisplayUtils.dp2px(getContext(), 8));
        }
    }

    public void setOnPickImageClickListener(OnPickImageClickListener pickImageListener) {
        this.pickImageListener = pickImageListener;
    }
}
