/*
 * Keeps a time filter value as a string and mirrors it into one label. setTime updates both, and
 * getTime returns the last value set, or null before any call.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class DispatchTaskTimeFilterView extends FrameLayout {
    public final AppCompatTextView timeLabel;
    /**
     * Public and writable, but assigning it directly leaves the label showing the old text. Go
     * through setTime to keep the two in step.
     */
    public String time;

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
        this.timeLabel.setText(time);
    }

    public DispatchTaskTimeFilterView(Context context) {
        this(context, null);
    }

    public DispatchTaskTimeFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskTimeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskTimeFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_dispatch_task_time_filter, this, true);

        this.timeLabel = findViewById(R.id.time);
    }
}
