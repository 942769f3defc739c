/*
 * Shows a status tag whose background, text color and label are set together from one of two
 * enums. Each setStatus overload maps every constant of its enum to a fixed background resource, a
 * hex color and a Chinese label. The constructor only inflates the layout and finds the two child
 * views, so nothing status-specific shows until setStatus is called.
 */
package com.selbelia.isee.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class StatusTagView extends FrameLayout {
  public final LinearLayout background;
  public final AppCompatTextView statusText;

  public enum BatteryStatus {
    SCHEDULED,
    PREPARED,
    UNDO,
    /**
     * 已完成
     */
    FINISHED
  }

  public enum ConfirmStatus {
    /**
     * 确认完成
     */
    CONFIRMED,
    /**
     * 待确认
     */
    UNCONFIRMED,
    /**
     * 换班已交班
     */
    CHANGE_SHIFT_BEEN_SENT,
    CHANGE_SHIFT_WAIT_RECEIVE,
    /**
     * 换班已接班
     */
    CHANGE_SHIFT_RECEIVED,
  }

  public StatusTagView(Context context) {
    this(context, null);
  }

  /**
   * The status must not be null, because a switch on a null enum throws NullPointerException.
   */
  public void setStatus(ConfirmStatus status) {
    switch (status) {
      case UNCONFIRMED:
        // Colors are shared across both overloads: waiting states such as this one and SCHEDULED
        // use #039CFF, and completed states (CONFIRMED, CHANGE_SHIFT_RECEIVED, FINISHED) use
        // #19D235.
        background.setBackgroundResource(2131165415);
        statusText.setTextColor(Color.parseColor("#039CFF"));
        statusText.setText("待确认");
        break;
      case CONFIRMED:
        background.setBackgroundResource(2131165414);
        statusText.setTextColor(Color.parseColor("#19D235"));
        statusText.setText("已确认");
        break;
      case CHANGE_SHIFT_BEEN_SENT:
        background.setBackgroundResource(2131165411);
        statusText.setTextColor(Color.parseColor("#999999"));
        statusText.setText("已交班");
        break;
      case CHANGE_SHIFT_WAIT_RECEIVE:
        background.setBackgroundResource(2131165413);
        statusText.setTextColor(Color.parseColor("#FF7C00"));
        statusText.setText("待接班");
        break;
      case CHANGE_SHIFT_RECEIVED:
        background.setBackgroundResource(2131165412);
        statusText.setTextColor(Color.parseColor("#19D235"));
        statusText.setText("已接班");
        break;
    }
  }

  /**
   * Follows the same pattern as the ConfirmStatus overload; PREPARED shares the orange used for
   * CHANGE_SHIFT_WAIT_RECEIVE, and only UNDO uses #F62E0A.
   */
  public void setStatus(BatteryStatus status) {
    switch (status) {
      case SCHEDULED:
        background.setBackgroundResource(2131165429);
        statusText.setTextColor(Color.parseColor("#039CFF"));
        statusText.setText("计划中");
        break;
      case PREPARED:
        background.setBackgroundResource(2131165428);
        statusText.setTextColor(Color.parseColor("#FF7C00"));
        statusText.setText("准备换电");
        break;
      case UNDO:
        background.setBackgroundResource(2131165430);
        statusText.setTextColor(Color.parseColor("#F62E0A"));
        statusText.setText("未执行");
        break;
      case FINISHED:
        background.setBackgroundResource(2131165427);
        statusText.setTextColor(Color.parseColor("#19D235"));
        statusText.setText("已完成");
        break;
    }
  }

  public StatusTagView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StatusTagView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public StatusTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    LayoutInflater.from(getContext())
        .inflate(R.layout.layout_status_tag_view, this, true);
    background = findViewById(R.id.background);
    statusText = findViewById(R.id.statusText);
  }
}
