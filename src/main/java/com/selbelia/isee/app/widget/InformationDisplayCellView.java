/*
 * Shows a label and value pair as two text views from an inflated layout, each with its own text,
 * pixel size and color. Every setter stores its value in a field and pushes it to the matching
 * TextView, so the getters return what was last set rather than reading the view. The constructor
 * inflates the layout first, because the view fields come from findViewById. It then reads the
 * attributes and applies them through applyKey and applyValue.
 */
package com.selbelia.isee.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelia.isee.app.R;

import app.util.DisplayUtils;

public class InformationDisplayCellView extends LinearLayout {

  public final TextView keyView;
  public final TextView valueView;

  public String keyText;
  public int keyTextSize;
  public int keyTextColor;

  public String valueText;
  public int valueTextSize;
  public int valueTextColor;

  public InformationDisplayCellView(Context context) {
    this(context, null);
  }

  /**
   * Final, so the constructor's call cannot reach an override in a subclass whose fields are not
   * yet set up.
   */
  public final void applyKey(String keyText, int keyTextSize, int keyTextColor) {
    setKeyText(keyText);
    setKeyTextSize(keyTextSize);
    setKeyTextColor(keyTextColor);
  }

  public final void applyValue(String valueText, int valueTextSize, int valueTextColor) {
    setValueText(valueText);
    setValueTextSize(valueTextSize);
    setValueTextColor(valueTextColor);
  }

  public String getKeyText() {
    return keyText;
  }

  public int getKeyTextColor() {
    return keyTextColor;
  }

  public int getKeyTextSize() {
    return keyTextSize;
  }

  public String getValueText() {
    return valueText;
  }

  public int getValueTextColor() {
    return valueTextColor;
  }

  public int getValueTextSize() {
    return valueTextSize;
  }

  public void setKeyText(String text) {
    keyText = text;
    keyView.setText(text);
  }

  public void setKeyTextColor(int color) {
    keyTextColor = color;
    keyView.setTextColor(color);
  }

  /**
   * The size is taken as raw pixels, matching getDimensionPixelSize in the constructor, so callers
   * must convert sp or dp values before passing them.
   */
  public void setKeyTextSize(int size) {
    keyTextSize = size;
    keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  public void setValueText(String text) {
    valueText = text;
    valueView.setText(text);
  }

  public void setValueTextColor(int color) {
    valueTextColor = color;
    valueView.setTextColor(color);
  }

  public void setValueTextSize(int size) {
    valueTextSize = size;
    valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  public InformationDisplayCellView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InformationDisplayCellView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public InformationDisplayCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    LayoutInflater.from(context)
        .inflate(R.layout.layout_informationdisplaycellview, this, true);

    // These lookups rely on the inflate above having attached the layout to this view.
    keyView = findViewById(R.id.keyText);
    valueView = findViewById(R.id.valueText);

    TypedArray array = context.obtainStyledAttributes(attrs,
        R.styleable.InformationDisplayCellView, defStyleAttr, defStyleRes);
    // An absent text attribute gives null, which is stored in the field and passed to setText as
    // is.
    String keyTxt = array.getString(0);
    // The key size is at index 2 and the key color at index 1; the value uses 5 and 4 in the same
    // order, with 14sp and black as defaults.
    int keyTxtSize = array.getDimensionPixelSize(2, (int) DisplayUtils.sp2px(context, 14));
    int keyTxtColor = array.getColor(1, Color.BLACK);

    String valueTxt = array.getString(3);
    int valueTxtSize = array.getDimensionPixelSize(5, (int) DisplayUtils.sp2px(context, 14));
    int valueTxtColor = array.getColor(4, Color.BLACK);
    array.recycle();

    applyKey(keyTxt, keyTxtSize, keyTxtColor);
    applyValue(valueTxt, valueTxtSize, valueTxtColor);
  }
}
