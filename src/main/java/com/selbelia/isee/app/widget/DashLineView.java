/*
 * Draws a single dashed line through the middle of the view: horizontal when the orientation
 * attribute is 0, vertical otherwise. The constructor reads the dash, gap, width, color and
 * orientation attributes and builds the only Paint, which onDraw reuses.
 */
package com.selbelia.isee.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selbelia.isee.app.R;

public class DashLineView extends View {
  public final Paint paint;
  public final int orientation;

  public DashLineView(Context context) {
    this(context, null);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (orientation == 0) {
      // For a 100x10 view, the horizontal case draws from (0,5) to (100,5).
      float y = getHeight() * 0.5f;
      canvas.drawLine(0, y, getWidth(), y, paint);
    } else {
      float x = getWidth() * 0.5f;
      canvas.drawLine(x, 0, x, getHeight(), paint);
    }
  }

  public DashLineView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DashLineView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public DashLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    // The defaults below are raw pixel values, not dp.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DashLineView, 0, 0);
    int gapLength = array.getDimensionPixelSize(0, 5);
    int lineLength = array.getDimensionPixelSize(1, 5);
    int lineWidth = array.getDimensionPixelSize(2, 3);
    int lineColor = array.getColor(3, Color.BLACK);
    orientation = array.getInt(4, 0);
    array.recycle();

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(lineColor);
    paint.setStyle(Paint.Style.STROKE);
    // Round caps add half the stroke width to each end of a dash, so the visible gap is shorter
    // than gapLength; with the defaults, width 3 and gap 5, about 2 pixels stay clear.
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(lineWidth);
    // The intervals alternate on and off: lineLength pixels drawn, then gapLength pixels skipped,
    // starting at phase 0.
    paint.setPathEffect(new DashPathEffect(new float[]{
        lineLength, gapLength,
    }, 0));
  }
}
