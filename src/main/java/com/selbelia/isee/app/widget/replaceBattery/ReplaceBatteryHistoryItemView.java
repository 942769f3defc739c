/*
 * Renders one row of past battery swaps. The constructor inflates the item layout and caches its
 * text views and status tag. Each setter formats one value into its view on its own, so callers
 * can fill the row in any order and reuse it by calling the setters again.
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

public class ReplaceBatteryHistoryItemView extends FrameLayout {

    /**
     * Cached once from the inflated layout. They are final because the row never replaces its
     * child views.
     */
    public final AppCompatTextView
            nameText,
            stationNameText,
            dateTimeText,
            beforeSocText,
            afterSocText,
            changeCapacityText;
    public final StatusTagView  statusTag;

    public ReplaceBatteryHistoryItemView(@NonNull Context context) {
        this(context, null);
    }

    public ReplaceBatteryHistoryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceBatteryHistoryItemView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ReplaceBatteryHistoryItemView(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_replace_battery_history_item, this, true);

        nameText = findViewById(R.id.text_name);
        statusTag = findViewById(R.id.tag_status);
        stationNameText = findViewById(R.id.text_station_name);
        dateTimeText = findViewById(R.id.text_dateTime);
        beforeSocText = findViewById(R.id.text_before_soc);
        afterSocText = findViewById(R.id.text_after_soc);
        this.changeCapacityText = findViewById(R.id.text_change_capacity);
    }

    /**
     * The doubled percent sign is the format's escape for a literal %, so 80 becomes "80%". Before
     * and after SOC use the same pattern.
     */
    public void setAfterSoc(int afterSoc) {
        afterSocText.setText(String.format("%s%%", afterSoc));
    }

    public void setBeforeSoc(int beforeSoc) {
        beforeSocText.setText(String.format("%s%%", beforeSoc));
    }

    /**
     * Uses Java's default text for a double, so 12.5 shows "12.5" and a whole 10 shows "10.0". No
     * unit or rounding is added.
     */
    public void setChangeCapacity(double changeCapacity) {
        changeCapacityText.setText(String.valueOf(changeCapacity));
    }

    public void setDateTime(String dateTime) {
        dateTimeText.setText(dateTime);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setStationName(String stationName) {
        stationNameText.setText(stationName);
    }

    /**
     * Leaves the look for the given status to the shared StatusTagView.
     */
    public void setStatus(StatusTagView.BatteryStatus status) {
        statusTag.setStatus(status);
    }
}
