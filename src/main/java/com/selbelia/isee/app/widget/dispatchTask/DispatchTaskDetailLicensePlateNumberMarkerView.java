/*
 * Splits a plate string across two text views. The constructor inflates a layout into this frame
 * and caches both views. setLicensePlate stores the raw string, then writes its first two
 * characters to provinceText and the following characters to numberText, cutting the string off at
 * eight characters in total.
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

public class DispatchTaskDetailLicensePlateNumberMarkerView extends FrameLayout {
    public final AppCompatTextView provinceText;

    public final AppCompatTextView numberText;

    public String licensePlate;

    public DispatchTaskDetailLicensePlateNumberMarkerView(@NonNull Context context) {
        this(context, null);
    }

    public DispatchTaskDetailLicensePlateNumberMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskDetailLicensePlateNumberMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskDetailLicensePlateNumberMarkerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // With attachToRoot true, the inflated children become children of this frame, so the
        // findViewById calls below find them; those lookups only work after this call.
        LayoutInflater.from(getContext()).inflate(2131493100, this, true);
        provinceText = findViewById(2131296975);
        numberText = findViewById(2131296974);
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * The raw value is stored before any check. So getLicensePlate returns it even when it is
     * null, empty or one character long, and in those cases both text views keep whatever they
     * showed before.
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
        // Example: "AB123456789" gives "AB" and "123456" (end is min(11, 8) = 8); "AB1" gives "AB"
        // and "1"; a two-character string gives an empty number.
        String number = TextUtils.substring(this.licensePlate, 2,
                Math.min(this.licensePlate.length(), 8));
        provinceText.setText(province);
        numberText.setText(number);
    }
}
