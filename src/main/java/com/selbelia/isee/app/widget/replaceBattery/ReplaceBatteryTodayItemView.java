/*
 * Renders one row of today's battery swaps, built the same way as the history row. The constructor
 * inflates the layout and caches its views, and each setter writes one formatted value, so the
 * setters can be called in any order or again to update the row.
 */
package com.selbelia.isee.app.widget.replaceBattery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.widget.StatusTagView;

public class ReplaceBatteryTodayItemView extends FrameLayout {

    public final AppCompatTextView
            nameText,
            stationNameText,
            dateRangeText,
            restSocText;
    public final StatusTagView statusTag;

    public ReplaceBatteryTodayItemView(@NonNull Context context) {
        this(context, null);
    }

    public ReplaceBatteryTodayItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceBatteryTodayItemView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ReplaceBatteryTodayItemView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_replace_battery_today_item, this, true);

        nameText = findViewById(R.id.text_name);
        statusTag = findViewById(R.id.tag_status);
        stationNameText = findViewById(R.id.text_station_name);
        dateRangeText = findViewById(R.id.text_date_range);
        this.restSocText = findViewById(R.id.text_rest_soc);
    }

    /**
     * Joins the two strings as given with a spaced hyphen, so a start of "A" and an end of "B"
     * show "A - B". The values are not parsed or checked.
     */
    public void setDateRange(String startDate, String endDate) {
        dateRangeText.setText(String.format("%s - %s", startDate, endDate));
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * Remaining charge as an integer percent. For example, 35 shows "35%", where %% is a literal
     * percent sign.
     */
    public void setRestSoc(int restSoc) {
        restSocText.setText(String.format("%s%%", restSoc));
    }

    public void setStationName(String stationName) {
        stationNameText.setText(stationName);
    }

    /**
     * Status styling is left to StatusTagView.
     */
    public void setStatus(StatusTagView.BatteryStatus status) {
        statusTag.setStatus(status);
    }
}
