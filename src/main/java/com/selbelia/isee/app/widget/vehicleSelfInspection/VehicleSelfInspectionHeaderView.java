/*
 * Shows the heading of a vehicle self-inspection screen. The constructor inflates the header
 * layout and caches three text views, and three setters put the vehicle name, license plate and
 * the value passed as myCode into them unchanged.
 */
package com.selbelia.isee.app.widget.vehicleSelfInspection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class VehicleSelfInspectionHeaderView extends FrameLayout {

    /**
     * Looked up once after inflation. Because findViewById only searches this view's own children,
     * the layout must contain all three ids, or these fields stay null and the setters throw.
     */
    public final AppCompatTextView
            vehicleNameText,
            licensePlateText,
            myCodeText;

    public VehicleSelfInspectionHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public VehicleSelfInspectionHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VehicleSelfInspectionHeaderView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VehicleSelfInspectionHeaderView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_vehicle_self_inspection_header, this, true);

        vehicleNameText = findViewById(R.id.text_vehicle_name);
        licensePlateText = findViewById(R.id.text_license_plate);
        this.myCodeText = findViewById(R.id.text_my_code);
    }

    /**
     * Each setter writes its string straight through with no formatting, so empty or null input
     * simply shows blank text.
     */
    public void setLicensePlate(String licensePlate) {
        licensePlateText.setText(licensePlate);
    }

    public void setMyCode(String myCode) {
        myCodeText.setText(myCode);
    }

    public void setVehicleName(String vehicleName) {
        vehicleNameText.setText(vehicleName);
    }
}
