/*
 * Shows one vehicle image. The constructor inflates a layout and caches its image view. setVehicle
 * records the drawable resource id and pushes it to that view, so getVehicleRes reports the last
 * id handed to setVehicle.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class DispatchTaskDetailVehicleView extends FrameLayout {

    public final AppCompatImageView vehicleImage;

    /**
     * Stays 0 until setVehicle runs. It is only a record: writing this public field directly does
     * not change the image.
     */
    public int vehicleRes;

    public DispatchTaskDetailVehicleView(@NonNull Context context) {
        this(context, null);
    }

    public DispatchTaskDetailVehicleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskDetailVehicleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskDetailVehicleView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(2131493101, this, true);
        vehicleImage = findViewById(2131296582);
    }

    public int getVehicleRes() {
        return vehicleRes;
    }

    /**
     * The id is passed to setImageResource unchecked, so the caller must give a drawable resource
     * id that exists.
     */
    public void setVehicle(int vehicleRes) {
        this.vehicleRes = vehicleRes;
        vehicleImage.setImageResource(vehicleRes);
    }
}
