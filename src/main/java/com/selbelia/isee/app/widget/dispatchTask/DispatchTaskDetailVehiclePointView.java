/*
 * Inflates a fixed layout into itself and adds no fields or methods. The three shorter
 * constructors forward to the four-argument one with null attributes or zero style values, and
 * only that one does the inflation.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DispatchTaskDetailVehiclePointView extends FrameLayout {
    public DispatchTaskDetailVehiclePointView(@NonNull Context context) {
        this(context, null);
    }

    public DispatchTaskDetailVehiclePointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskDetailVehiclePointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskDetailVehiclePointView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // No child references are kept, so any later change to the inflated views has to find them
        // again through findViewById.
        LayoutInflater.from(getContext()).inflate(2131493102, this, true);
    }
}
