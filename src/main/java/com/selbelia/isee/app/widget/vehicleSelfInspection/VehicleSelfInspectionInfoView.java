/*
 * Shows the results of a vehicle self-inspection: battery level, recharge mileage, tire state and
 * two fault groups labeled secondary and third. Each setter stores its value in a public field,
 * which the getters read back, and also renders it into the cached views. The two fault setters
 * also decide whether their row can be tapped. Only a non-empty list registers this view as the
 * row's click listener, and onClick then passes that stored list to the optional
 * FaultClickListener. Rows have no click listener until their setter is called with faults.
 */
package com.selbelia.isee.app.widget.vehicleSelfInspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck.VehicleSelfCheckFault;

import java.util.List;

public class VehicleSelfInspectionInfoView extends FrameLayout implements View.OnClickListener {

    public final AppCompatTextView
            batteryPowerText,
            rechargeMileageText,
            tireStatusText,
            secondaryFaultCountText,
            thirdFaultCountText;
    public final AppCompatImageView
            secondaryFaultArrow,
            thirdFaultArrow;
    public final LinearLayout
            secondaryFaultLayout,
            thirdFaultLayout;

    /**
     * Last values given to the setters. They back the getters, and the fault lists are also what
     * onClick hands to the listener. Nothing here is read back from the views.
     */
    public double batteryPower;
    public List<VehicleSelfCheckFault> secondaryFaultList;
    public List<VehicleSelfCheckFault> thirdFaultList;
    public int rechargeMileage;
    public int tireStatus;

    /**
     * Optional receiver for taps on a fault row. It is checked for null on every click, so it may
     * be set or cleared at any time.
     */
    @Nullable
    public FaultClickListener faultClickListener;

    public VehicleSelfInspectionInfoView(@NonNull Context context) {
        this(context, null);
    }

    public VehicleSelfInspectionInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VehicleSelfInspectionInfoView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VehicleSelfInspectionInfoView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_vehicle_self_inspection_info, this, true);

        batteryPowerText = findViewById(R.id.text_battery_power);
        rechargeMileageText = findViewById(R.id.text_recharge_mileage);
        tireStatusText = findViewById(R.id.text_tire_status);
        secondaryFaultLayout = findViewById(R.id.layout_fault_secondary);
        secondaryFaultCountText = findViewById(R.id.text_fault_secondary_count);
        secondaryFaultArrow = findViewById(R.id.image_arrow_secondary_fault);
        thirdFaultLayout = findViewById(R.id.layout_fault_third);
        thirdFaultCountText = findViewById(R.id.text_fault_third_count);
        thirdFaultArrow = findViewById(R.id.image_arrow_third_fault);
    }

    public double getBatteryPower() {
        return batteryPower;
    }

    public int getRechargeMileage() {
        return rechargeMileage;
    }

    public List<VehicleSelfCheckFault> getSecondaryFaultList() {
        return secondaryFaultList;
    }

    public List<VehicleSelfCheckFault> getThirdFaultList() {
        return thirdFaultList;
    }

    public int getTireStatus() {
        return tireStatus;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Reached only for rows whose setter saw a non-empty list, because that is the only case
        // that registers this view as the row's click listener.
        switch (v.getId()) {
            case R.id.layout_fault_secondary:
                if (faultClickListener != null) {
                    faultClickListener.onSecondaryFaultClick(secondaryFaultList);
                }
                break;

            case R.id.layout_fault_third:
                if (faultClickListener != null) {
                    faultClickListener.onThirdFaultClick(thirdFaultList);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The double is printed with %s, so 85 shows "85.0%" and 72.5 shows "72.5%".
     */
    public void setBatteryPower(double batteryPower) {
        this.batteryPower = batteryPower;
        batteryPowerText.setText(String.format("%s%%", batteryPower));
    }

    public void setOnFaultClickListener(@Nullable FaultClickListener faultClickListener) {
        this.faultClickListener = faultClickListener;
    }

    /**
     * A whole number followed by the Chinese word for kilometres; for example, 120 becomes
     * "120公里".
     */
    public void setRechargeMileage(int rechargeMileage) {
        this.rechargeMileage = rechargeMileage;
        rechargeMileageText.setText(String.format("%s公里", rechargeMileage));
    }

    /**
     * A null list and an empty list are treated the same. The count reads "无" (none) in color
     * f_c_1, the arrow is removed from layout with GONE, and the row's click listener is cleared.
     * With faults, for example three items, the count reads "3项" in color c_32, the arrow shows
     * and taps reach onClick. The list is stored as passed, not copied here.
     */
    public void setSecondaryFaultList(List<VehicleSelfCheckFault> secondaryFaultList) {
        this.secondaryFaultList = secondaryFaultList;

        if (secondaryFaultList != null && !secondaryFaultList.isEmpty()) {
            secondaryFaultCountText.setText(String.format("%s项", this.secondaryFaultList.size()));
            secondaryFaultCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_32));

            secondaryFaultArrow.setVisibility(VISIBLE);

            secondaryFaultLayout.setOnClickListener(this);
        } else {
            secondaryFaultCountText.setText("无");
            secondaryFaultCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_1));

            secondaryFaultArrow.setVisibility(GONE);

            secondaryFaultLayout.setOnClickListener(null);
        }
    }

    /**
     * Applies the same rules as setSecondaryFaultList to the third fault row and list.
     */
    public void setThirdFaultList(List<VehicleSelfCheckFault> thirdFaultList) {
        this.thirdFaultList = thirdFaultList;

        if (thirdFaultList != null && !thirdFaultList.isEmpty()) {
            thirdFaultCountText.setText(String.format("%s项", this.thirdFaultList.size()));
            thirdFaultCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_32));

            thirdFaultArrow.setVisibility(VISIBLE);

            thirdFaultLayout.setOnClickListener(this);
        } else {
            thirdFaultCountText.setText("无");
            thirdFaultCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_1));

            thirdFaultArrow.setVisibility(GONE);

            thirdFaultLayout.setOnClickListener(null);
        }
    }

    /**
     * Maps the code to a Chinese label: 0 is normal, 1 is leaking and 2 is no data. Any other
     * value, such as -1 or 3, shows unknown. The raw code is still stored for getTireStatus.
     */
    public void setTireStatus(int tireStatus) {
        this.tireStatus = tireStatus;
        String tireStatusName;
        switch (tireStatus) {
            case 0:
                tireStatusName = "正常";
                break;

            case 1:
                tireStatusName = "漏气";
                break;

            case 2:
                tireStatusName = "无数据";
                break;

            default:
                tireStatusName = "未知";
        }
        tireStatusText.setText(tireStatusName);
    }

    /**
     * Receives the stored list of the tapped row. It is only called for lists that were non-empty
     * when set, since empty ones leave the row without a click listener.
     */
    public interface FaultClickListener {

        void onSecondaryFaultClick(List<VehicleSelfCheckFault> vehicleSelfCheckFaultList);

        void onThirdFaultClick(List<VehicleSelfCheckFault> vehicleSelfCheckFaultList);
    }
}
