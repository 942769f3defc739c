/*
 * Draws a single map-fence marker. The constructor inflates a layout holding one image view, and
 * setData picks the marker icon for one of three point kinds: upload, download or battery swap.
 * The image stays as the layout defines it until setData is called.
 */
package com.selbelia.isee.app.widget.replaceBattery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selbelia.isee.app.R;

public class ReplaceBatteryFencePointView extends FrameLayout {

    public final AppCompatImageView icon;

    public ReplaceBatteryFencePointView(@NonNull Context context) {
        this(context, null);
    }

    public ReplaceBatteryFencePointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceBatteryFencePointView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ReplaceBatteryFencePointView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_replace_battery_fence_point, this, true);

        icon = findViewById(R.id.image_icon);
    }

    /**
     * Each enum constant maps to its own mipmap icon. A null type throws a NullPointerException
     * from the switch, and a constant added later without a case leaves the current icon
     * unchanged.
     */
    public void setData(FencePointType type) {
        switch (type) {
            case UPLOAD:
                icon.setImageResource(R.mipmap.icon_marker_upload);
                break;

            case DOWNLOAD:
                icon.setImageResource(R.mipmap.icon_marker_download);
                break;

            case REPLACE_BATTERY:
                icon.setImageResource(R.mipmap.icon_marker_replace_battery);
                break;
        }
    }

    /**
     * The three marker kinds that setData knows how to draw.
     */
    public enum FencePointType {
        UPLOAD,
        DOWNLOAD,
        REPLACE_BATTERY,
    }
}
