/*
 * Shows a tip text. setTips stores the string and puts it in the inflated text view, and getTips
 * returns the stored value.
 */
package com.selbelia.isee.app.widget.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class MineTipsView extends FrameLayout {

    public final AppCompatTextView tipsView;

    /**
     * Null until setTips is called, even if the layout gives the text view its own initial text.
     */
    public String tips;

    public MineTipsView(@NonNull Context context) {
        this(context, null);
    }

    public MineTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MineTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(2131493129, this, true);

        tipsView = findViewById(R.id.tipsView);
    }

    public String getTips() {
        return tips;
    }

    /**
     * The field and the view are updated together, so getTips matches what is displayed.
     */
    public void setTips(String tips) {
        this.tips = tips;
        tipsView.setText(tips);
    }
}
