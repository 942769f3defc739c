/*
 * Same plate-splitting logic as the marker view, applied to a different inflated layout whose two
 * text views have the same ids. A plate set here only changes the text views when it has at least
 * two characters; shorter input is just recorded.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DispatchTaskDetailLicensePlateNumberView extends FrameLayout {
    public final AppCompatTextView provinceText;

    public final AppCompatTextView numberText;

    public String licensePlate;

    public DispatchTaskDetailLicensePlateNumberView(@NonNull Context context) {
        this(context, null);
    }

    public DispatchTaskDetailLicensePlateNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskDetailLicensePlateNumberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskDetailLicensePlateNumberView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this view as root and attached means the province and number lookups
        // below search the new children; moving them above this line would leave both fields null.
        LayoutInflater.from(getContext()).inflate(2131493099, this, true);
        provinceText = findViewById(2131296975);
        numberText = findViewById(2131296974);
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * Stores the argument first, then returns early for null, empty or one-character input without
     * clearing the text views. A later valid call still overwrites both views.
     */
    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
        if (TextUtils.isEmpty(this.licensePlate)) {
            return;
        }
        if (this.licensePlate.length() < 2) {
            return;
        }
        // first two characters form the prefix, up to six more the number
        String province = TextUtils.substring(this.licensePlate, 0, 2);
        // The end index is capped at 8, so at most six characters follow the prefix; for example
        // "XY12" shows "XY" and "12", and "XY1234567890" shows "XY" and "123456".
        String number = TextUtils.substring(this.licensePlate, 2,
                Math.min(this.licensePlate.length(), 8));
        provinceText.setText(province);
        numberText.setText(number);
    }
}
