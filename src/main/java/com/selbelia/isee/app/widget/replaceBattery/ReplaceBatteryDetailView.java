/*
 * Shows one battery-swap station as a card. The constructor inflates the layout and caches its
 * text views, and setReplaceBatteryStation copies the station's fields into them and keeps the
 * station. Clicks on the station area or the swap button are forwarded to whichever of two
 * optional listeners is set. The swap button hands back the station last passed to
 * setReplaceBatteryStation, so the listener receives null until a station has been set. Listeners
 * may be set or cleared at any time because each click checks for null.
 */
package com.selbelia.isee.app.widget.replaceBattery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.ReplaceBatteryStation;

public class ReplaceBatteryDetailView extends FrameLayout implements View.OnClickListener {

    /**
     * Text views looked up once in the constructor from the inflated layout. They only resolve
     * after inflation because findViewById searches this view's own children.
     */
    public AppCompatTextView
            departureText,
            nameText,
            queueingCarNumText,
            availableBatteryText;

    @Nullable
    public ReplaceBatteryClickListener replaceBatteryClickListener;
    @Nullable
    public ReplaceBatteryStationClickListener stationClickListener;
    /**
     * Last station shown. onClick reads it for the swap button, and it stays null until
     * setReplaceBatteryStation runs.
     */
    public ReplaceBatteryStation replaceBatteryStation;

    public ReplaceBatteryDetailView(@NonNull Context context) {
        this(context, null);
    }

    public ReplaceBatteryDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceBatteryDetailView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors chain here, so inflation and click wiring happen once however the
     * view is created. Inflating with attachToRoot true makes this FrameLayout the parent of the
     * layout's root.
     */
    public ReplaceBatteryDetailView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_replace_battery_detail, this, true);

        departureText = findViewById(R.id.text_departure);
        nameText = findViewById(R.id.text_station_title);
        queueingCarNumText = findViewById(R.id.text_queueing_carNum);
        availableBatteryText = findViewById(R.id.text_available_battery);

        findViewById(R.id.layout_replaceBatteryStation).setOnClickListener(this);
        findViewById(R.id.btn_replaceBattery).setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Dispatches on the clicked child's id. The station area reports a bare click, while the
        // swap button also passes the stored station.
        switch (view.getId()) {
            case R.id.layout_replaceBatteryStation:
                if (stationClickListener != null) {
                    stationClickListener.onStationClick();
                }
                break;

            case R.id.btn_replaceBattery:
                if (replaceBatteryClickListener != null) {
                    replaceBatteryClickListener.onReplaceBatteryClick(replaceBatteryStation);
                }
                break;
        }
    }

    public void setOnReplaceBatteryClickListener(
            @Nullable ReplaceBatteryClickListener replaceBatteryClickListener
    ) {
        this.replaceBatteryClickListener = replaceBatteryClickListener;
    }

    public void setOnReplaceBatteryStationClickListener(
            @Nullable ReplaceBatteryStationClickListener replaceBatteryStationClickListener
    ) {
        this.stationClickListener = replaceBatteryStationClickListener;
    }

    /**
     * Requires a non-null station, since its getters are called right away. The departure line
     * embeds the car address into a Chinese sentence meaning "you will depart from ...".
     */
    public void setReplaceBatteryStation(ReplaceBatteryStation replaceBatteryStation) {
        this.replaceBatteryStation = replaceBatteryStation;

        String carAddress = replaceBatteryStation.getCarAddress();
        departureText.setText(String.format("您将从%s出发", carAddress));

        String name = replaceBatteryStation.getName();
        nameText.setText(name);

        int queueingCarNum = replaceBatteryStation.getQueueingCarNum();
        // A queue count of -1 is shown as the word for unknown instead of a number. For example, 3
        // shows "3" and -1 shows "未知".
        if (queueingCarNum == -1) {
            queueingCarNumText.setText("未知");
        } else {
            queueingCarNumText.setText(String.valueOf(queueingCarNum));
        }

        int batteryAvailableNum = replaceBatteryStation.getBatteryAvailableNum();
        availableBatteryText.setText(String.valueOf(batteryAvailableNum));
    }

    public interface ReplaceBatteryStationClickListener {

        void onStationClick();
    }

    public interface ReplaceBatteryClickListener {

        void onReplaceBatteryClick(ReplaceBatteryStation replaceBatteryStation);
    }
}
