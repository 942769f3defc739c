/*
 * Menu row with an icon and a title, both set from the MineItemView styleable attributes when the
 * view is built. Index 0 gives a drawable resource and index 1 gives the title text. The setters
 * can change either one later.
 */
package com.selbelia.isee.app.widget.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class MineItemView extends FrameLayout {

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleView;

    public MineItemView(@NonNull Context context) {
        this(context, null);
    }

    public MineItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MineItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(2131493126, this, true);

        iconView = findViewById(2131296564);
        titleView = findViewById(2131297039);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItemView, defStyleAttr, defStyleRes);
        // A missing icon attribute yields 0, which setIconRes ignores, so the layout's own image
        // stays.
        int iconRes = typedArray.getResourceId(0, 0);
        String titleText = typedArray.getString(1);

        setIconRes(iconRes);
        setTitleText(titleText);

        // The TypedArray is recycled only after both values have been read into locals and
        // applied.
        typedArray.recycle();
    }

    /**
     * Zero means "no icon" and leaves the current image unchanged rather than clearing it.
     */
    public void setIconRes(int iconRes) {
        if (iconRes == 0) {
            return;
        }
        iconView.setImageResource(iconRes);
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }
}
