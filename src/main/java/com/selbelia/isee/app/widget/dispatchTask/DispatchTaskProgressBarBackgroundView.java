/*
 * Draws a pill-shaped progress bar straight onto the canvas: a background fill, a progress fill
 * covering part of the width, and slanted separator lines across the filled part. setPercent
 * stores the fraction and schedules a redraw. Each onDraw pass reads the stored fraction and
 * converts it to pixels through getProgressWidth.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selbelia.isee.app.R;

public class DispatchTaskProgressBarBackgroundView extends View {
    /**
     * One paint serves all three layers and is recolored before each draw call.
     */
    public final             Paint  paint;
    public                   double percent = 0;

    public void setPercent(double percent) {
        this.percent = percent;
        // postInvalidate schedules the redraw through the view's handler, so setPercent may be
        // called off the UI thread.
        postInvalidate();
    }

    public DispatchTaskProgressBarBackgroundView(Context context) {
        this(context, null);
    }

    public DispatchTaskProgressBarBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskProgressBarBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskProgressBarBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }


    /**
     * Clamps the result to between 0 and the measured width, truncating to whole pixels. For
     * example, width 301 and percent 0.5 give 150. Before measurement the width is 0, so the
     * result is 0.
     */
    public final float getProgressWidth(double percent) {
        int progressWidth;
        if (percent >= 1) {
            progressWidth = getMeasuredWidth();
        } else if (percent <= 0) {
            progressWidth = 0;
        } else {
            progressWidth = (int) (getMeasuredWidth() * percent);
        }
        return progressWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int    width  = getMeasuredWidth();
        int    height = getMeasuredHeight();
        RectF  rect   = new RectF(0, 0, width, height);
        // A radius of half the shorter side turns the rectangle into a pill. The clip below keeps
        // the square corners of every fill inside that pill.
        int    radius = Math.min(width, height) / 2;
        Path   path   = new Path();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        // save and restore confine the clip to this draw pass.
        canvas.save();
        canvas.clipPath(path);
        // 绘制背景
        paint.setColor(ContextCompat.getColor(getContext(), R.color.f_c_3));
        canvas.drawRect(rect, paint);
        // 绘制进度条
        float progressWidth = getProgressWidth(percent);
        rect = new RectF(0, 0, progressWidth, height);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.f_c_4));
        canvas.drawRect(rect, paint);
        // 绘制分隔符
        int stepWidth = width / 49;
        // A bar narrower than 49 pixels has no room for separators.
        int stepCount = stepWidth > 0 ? (int) (progressWidth / stepWidth) : 0;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.f_c_17));
        for (int i = 0; i < stepCount; ++i) {
            // Each line runs from the top at the next step to the bottom at the current step, so
            // every separator slants the same way.
            canvas.drawLine((i + 1) * stepWidth, 0, i * stepWidth, height, paint);
        }

        canvas.restore();
    }

}
