/*
 * Pairs the drawn bar with a text label. setPercent clamps the fraction, writes it as a whole
 * percentage, and hands it to the background view. After layout it slides the label along the bar
 * in proportion to the fraction.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class DispatchTaskProgressBarView extends FrameLayout {
    /**
     * Both fields are bound in the constructor from the inflated layout.
     */
    public DispatchTaskProgressBarBackgroundView backgroundView;
    public AppCompatTextView                     percentText;


    @SuppressLint("DefaultLocale")
    public void setPercent(double percent) {
        // Clamps to [0, 1], so 1.3 becomes 1 and -0.2 becomes 0.
        percent = percent < 0 ? 0 : (Math.min(percent, 1));
        // The int cast truncates, so 0.256 shows as "25%".
        percentText.setText(String.format("%d%%", (int) (percent * 100)));

        backgroundView.setPercent(percent);
        // The copy is needed because percent is reassigned above, and the anonymous Runnable can
        // only capture an effectively final local.
        double clampedPercent = percent;
        // Posted so the measured widths come from a finished layout. The offset is the free space
        // times the fraction: a 300 px bar, a 60 px label and 0.5 give 120 px, and at 1 the label
        // sits flush right.
        percentText.post(new Runnable() {
            @Override
            public void run() {
                int width       = percentText.getMeasuredWidth();
                int offsetWidth = getMeasuredWidth() - width;
                percentText.setTranslationX((float) (offsetWidth * clampedPercent));
            }
        });
    }

    public DispatchTaskProgressBarView(Context context) {
        this(context, null);
    }

    public DispatchTaskProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskProgressBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_progress_bar_view, this, true);

        this.backgroundView = findViewById(R.id.progress_bg);
        this.percentText = findViewById(R.id.proText);
    }
}
