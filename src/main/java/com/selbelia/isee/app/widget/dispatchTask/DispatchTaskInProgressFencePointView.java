/*
 * Card that shows a queue count for one of three kinds of fence point. setFencePoint picks the
 * background, fixed title text, icon tint and state icon from the enum value, then formats the
 * count separately, so the count line runs for every type. The view keeps no state of its own;
 * each call overwrites what the previous one set.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class DispatchTaskInProgressFencePointView extends FrameLayout {

    public final LinearLayout backgroundContainer;
    public final AppCompatTextView titleText;
    public final AppCompatTextView countText;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView stateIcon;

    public DispatchTaskInProgressFencePointView(@NonNull Context context) {
        this(context, null);
    }

    public DispatchTaskInProgressFencePointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInProgressFencePointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskInProgressFencePointView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(2131493105, this, true);
        backgroundContainer = findViewById(2131296607);
        titleText = findViewById(2131297039);
        countText = findViewById(2131296938);
        iconImage = findViewById(2131296552);
        stateIcon = findViewById(2131296561);
    }

    public void setFencePoint(FencePointType fencePointType, int count) {
        // A switch on a null enum throws NullPointerException, so fencePointType must not be null.
        // Every constant has a case, so each call sets all four visuals.
        switch (fencePointType) {
            case UPLOAD:
                backgroundContainer.setBackgroundResource(2131165435);
                titleText.setText("装货排队车辆");
                // Only the tint of iconImage changes per type; its drawable itself comes from the
                // inflated layout.
                iconImage.setImageTintList(AppCompatResources.getColorStateList(getContext(), R.color.c_12));
                stateIcon.setImageResource(2131623993);
                break;
            case DOWNLOAD:
                backgroundContainer.setBackgroundResource(2131165433);
                titleText.setText("卸货排队车辆");
                iconImage.setImageTintList(AppCompatResources.getColorStateList(getContext(), R.color.bg_b8));
                stateIcon.setImageResource(2131623976);
                break;
            case REPLACE_BATTERY:
                backgroundContainer.setBackgroundResource(2131165434);
                titleText.setText("换电排队车辆");
                iconImage.setImageTintList(AppCompatResources.getColorStateList(getContext(), R.color.f_c_4));
                stateIcon.setImageResource(2131623992);
                break;
        }
        // a negative count means the number is not known
        if (count < 0) {
            // Example: -1 shows this fixed label, 0 shows "0", and 12 shows "12".
            countText.setText("未知");
        } else {
            countText.setText(String.valueOf(count));
        }
    }

    /**
     * setFencePoint matches constants by name, so their order does not matter. A new constant
     * without a case would leave the previous visuals in place while the count still updates.
     */
    public enum FencePointType {
        UPLOAD,
        DOWNLOAD,
        REPLACE_BATTERY
    }
}
