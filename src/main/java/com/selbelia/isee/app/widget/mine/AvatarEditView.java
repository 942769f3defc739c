/*
 * Shows a user avatar inside a FrameLayout. Construction inflates a fixed layout into this view
 * and keeps its image view, and setAvatarUrl hands a URL to ImageLoader with Glide options that
 * crop the loaded image to a circle.
 */
package com.selbelia.isee.app.widget.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.image.ImageLoader;

import com.bumptech.glide.request.RequestOptions;
import com.selbelia.isee.app.R;

public class AvatarEditView extends FrameLayout {

    /**
     * Looked up once after inflation, so callers can style or clear the image directly.
     */
    public final AppCompatImageView avatarView;

    public AvatarEditView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AvatarEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(2131493098, this, true);

        avatarView = findViewById(R.id.avatarView);
    }

    /**
     * Glide shows the placeholder drawable while the request runs and the error drawable if it
     * fails.
     */
    public void setAvatarUrl(String url) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(2131623967)
                .error(2131624013);
        ImageLoader.load(avatarView, url, options);
    }
}
