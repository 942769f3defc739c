/*
 * Draws its text with an outline by painting a second, internal TextView with a filled and stroked
 * paint beneath its own text. The internal view is built from the same attributes and also
 * receives the same layout params, text, measure specs and bounds, so both runs of glyphs line up.
 * onMeasure copies the text, onLayout copies the bounds, and onDraw restyles the copy and paints
 * it before the normal text.
 */
package com.selbelia.isee.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selbelia.isee.app.R;

import app.util.DisplayUtils;

public class StrokeTextView extends AppCompatTextView {
  // Drawn underneath this view with a stroked paint to form the text outline.
  public final TextView shadowView;

  public StrokeTextView(Context context) {
    this(context, null);
  }

  /**
   * The 1sp stroke together with FILL_AND_STROKE grows each glyph outward in the bg_f5 color;
   * gravity is copied on every draw, so alignment changes made since the last frame are picked up.
   */
  public void applyStroke() {
    TextPaint paint = shadowView.getPaint();
    paint.setStrokeWidth(DisplayUtils.sp2px(getContext(), 1));
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    shadowView.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_f5));
    shadowView.setGravity(getGravity());
  }

  @Override
  public void onDraw(Canvas canvas) {
    applyStroke();
    // The outline is painted first so that the normal text lands on top of it.
    shadowView.draw(canvas);
    super.onDraw(canvas);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    shadowView.layout(left, top, right, bottom);
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    CharSequence currText = shadowView.getText();
    // The text is copied only when it differs, and a redraw is posted so the outline follows later
    // setText calls.
    if(null == currText || !currText.equals(getText())){
      shadowView.setText(getText());
      postInvalidate();
    }
    shadowView.measure(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    shadowView.setLayoutParams(params);
    super.setLayoutParams(params);
  }

  public StrokeTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    shadowView = new TextView(context, attrs, defStyleAttr);
  }
}
