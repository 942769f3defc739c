/*
 * Draws the countdown ring of a PROGRESS prompt as a single clockwise arc that starts at the top
 * and covers the share of a full circle given by percent. setPercent stores the value and
 * schedules a redraw.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.DisplayUtils;

import com.selbelia.isee.app.R;

public class DispatchTaskInProgressPromptProgressAnimView extends View {
    public final Paint paint;
    /**
     * Fraction of the circle to draw; values outside 0 to 1 are clamped by toSweepAngle.
     */
    public double percent = 0;

    public DispatchTaskInProgressPromptProgressAnimView(Context context) {
        this(context, null);
    }

    public DispatchTaskInProgressPromptProgressAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInProgressPromptProgressAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskInProgressPromptProgressAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Stroke-only paint, 3 dp wide with rounded ends, so the arc is drawn as a line rather
        // than a filled wedge.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dp2px(context, 3f));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Inset by half the stroke width on each side, because the stroke is centred on the oval's
        // edge and would otherwise be clipped at the view bounds.
        RectF oval = new RectF(
                0 + paint.getStrokeWidth() / 2,
                0 + paint.getStrokeWidth() / 2,
                w - paint.getStrokeWidth() / 2,
                h - paint.getStrokeWidth() / 2
        );

        paint.setColor(ContextCompat.getColor(getContext(), R.color.c_12));

        // -90 degrees is the 12 o'clock position, since canvas angles start at 3 o'clock and grow
        // clockwise.
        canvas.drawArc(
                oval,
                -90,
                toSweepAngle(percent),
                false,
                paint
        );
    }

    /**
     * Maps a fraction to degrees: 1 or more gives 360, 0 or less gives 0, and values between are
     * truncated to whole degrees, so 0.5 gives 180 and 0.333 gives 119.
     */
    public final float toSweepAngle(double percent) {
        if (percent >= 1) {
            return 360;
        }
        return percent <= 0 ? 0 : (int)(360 * percent);
    }

    public void setPercent(double percent) {
        this.percent = percent;
        // postInvalidate schedules the redraw on the UI thread and may be called from any thread.
        postInvalidate();
    }
}
