/*
 * Single text label. The constructor inflates a layout into this frame and caches its text view,
 * and setName writes the given string straight into that view without storing it anywhere else.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DispatchTaskInProgressFencePointNameView extends FrameLayout {
    public final AppCompatTextView nameText;

    public DispatchTaskInProgressFencePointNameView(@NonNull Context context) {
        this(context, null);
    }

    public DispatchTaskInProgressFencePointNameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInProgressFencePointNameView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskInProgressFencePointNameView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(2131493106,
                this, true);
        // Looked up after inflation so the child exists. The field is public and final, so callers
        // can also style the label directly.
        nameText = findViewById(2131296989);
    }

    /**
     * The name goes straight to setText; TextView shows null as empty text.
     */
    public void setName(String name) {
        nameText.setText(name);
    }
}
