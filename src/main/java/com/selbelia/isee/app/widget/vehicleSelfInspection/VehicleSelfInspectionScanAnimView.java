/*
 * Draws a vertical scanning bar: a gradient-filled rectangle grows up from the bottom of the view
 * and shrinks back, driven by an ObjectAnimator on the percent property. Attaching to a window
 * starts the loop and detaching cancels it. Each animator frame goes through setPercent, which
 * stores the fraction and schedules a redraw. onDraw then turns that fraction into a height with
 * percentToHeight.
 */
package com.selbelia.isee.app.widget.vehicleSelfInspection;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.selbelia.isee.app.R;

public class VehicleSelfInspectionScanAnimView extends View {

    public final String tag;
    public final Paint paint;
    /**
     * Fraction of the height currently filled, from 0 to 1. The animator writes it through
     * setPercent.
     */
    public float percent;

    public ObjectAnimator animator;

    public VehicleSelfInspectionScanAnimView(Context context) {
        this(context, null);
    }

    public VehicleSelfInspectionScanAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VehicleSelfInspectionScanAnimView(
            Context      context,
            AttributeSet attrs,
            int          defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VehicleSelfInspectionScanAnimView(
            Context      context,
            AttributeSet attrs,
            int          defStyleAttr,
            int          defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.tag = getClass().getSimpleName();

        this.percent = 0f;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Clamps the fraction to the measured height: 1 or more gives the full height, and 0 or less
     * gives 0. Between those, the product is truncated to whole pixels, so 0.25 of 201 gives 50.
     */
    public final float percentToHeight(double percent) {
        int measuredHeight = getMeasuredHeight();

        if (percent >= 1) {
            return measuredHeight;
        } else if (percent <= 0) {
            return 0;
        } else {
            return (int) (measuredHeight * percent);
        }
    }

    /**
     * Runs one second from 0 to 1, then reverses, repeating without end. The bar therefore rises
     * and falls continuously until the animator is cancelled.
     */
    public void startScanAnimation() {
        this.animator = ObjectAnimator.ofFloat(this, "percent", 0, 1f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    public void stopScanAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScanAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScanAnimation();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        float percentHeight = percentToHeight(percent);

        // The gradient spans only the filled band, from its top edge to the bottom. The colors
        // therefore stretch with the bar instead of being fixed to the whole view.
        Shader shader = new LinearGradient(
                0, measuredHeight - percentHeight,
                0, measuredHeight,
                ContextCompat.getColor(getContext(), R.color.c_12),
                ContextCompat.getColor(getContext(), R.color.c_17),
                Shader.TileMode.CLAMP
        );
        this.paint.setShader(shader);
        canvas.drawRect(0, measuredHeight - percentHeight, measuredWidth, measuredHeight, paint);
    }

    /**
     * The animator calls this by reflection through the property name "percent", so renaming this
     * method breaks the animation. postInvalidate queues a redraw after each new value.
     */
    @SuppressWarnings("unused")
    @SuppressLint("AnimatorKeep")
    public void setPercent(float percent) {
        this.percent = percent;

        postInvalidate();
    }
}
