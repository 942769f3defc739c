/*
 * Shows a count badge that hides itself when there is nothing to count. The constructor inflates
 * the badge layout, finds the container and text, and calls setMessageCount(0) so the badge starts
 * hidden.
 */
package com.selbelia.isee.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.base.widget.RatioLinearLayout;

public class MessageCountView extends FrameLayout {
  public final RatioLinearLayout countContainer;
  public final AppCompatTextView countText;

  public MessageCountView(Context context) {
    this(context, null);
  }

  @SuppressLint("SetTextI18n")
  public void setMessageCount(int count) {
    // Zero and negative counts hide the container, and counts above 99 display 99, so 150 reads as
    // 99 and the text never runs past two digits.
    if (count <= 0) {
      countContainer.setVisibility(GONE);
    } else {
      countContainer.setVisibility(VISIBLE);
      if (count <= 99) {
        countText.setText(String.valueOf(count));
      } else {
        countText.setText("99");
      }
    }
  }

  public MessageCountView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MessageCountView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public MessageCountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    LayoutInflater.from(getContext())
        .inflate(R.layout.layout_messagecountview, this, true);
    countContainer = findViewById(R.id.countContainer);
    countText = findViewById(R.id.countText);
    setMessageCount(0);
  }
}
