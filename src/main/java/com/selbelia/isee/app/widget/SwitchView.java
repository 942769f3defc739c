/*
 * Toggles between two icons on tap, with a short vibration, and reports state changes to one
 * listener. The checked field holds the current state. setState swaps icon visibility, notifies
 * only when the new state differs from checked, and then stores it. The constructor's
 * setState(false) shows the off icon without notifying, because checked already starts as false.
 */
package com.selbelia.isee.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.selbelia.isee.app.R;

import app.util.Haptics;

public class SwitchView extends FrameLayout {
  public final FrameLayout container;
  public final AppCompatImageView offIcon;
  public final AppCompatImageView onIcon;
  public boolean checked;
  public OnStateChangeListener listener;

  public interface OnStateChangeListener {
    void onStateChanged(boolean state);
  }

  public SwitchView(Context context) {
    this(context, null);
  }

  public void setOnStateChangeListener(OnStateChangeListener listener) {
    this.listener = listener;
  }

  /**
   * The icons update even when the state is unchanged; the listener receives the new value before
   * checked is assigned, so reading checked inside the callback still gives the old state.
   */
  public void setState(boolean state) {
    if (state) {
      offIcon.setVisibility(GONE);
      onIcon.setVisibility(VISIBLE);
    } else {
      offIcon.setVisibility(VISIBLE);
      onIcon.setVisibility(GONE);
    }
    if (state != checked && listener != null) {
      listener.onStateChanged(state);
    }
    checked = state;
  }

  public SwitchView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public SwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    LayoutInflater.from(getContext())
        .inflate(R.layout.layout_switchview, this, true);
    container = findViewById(R.id.container);
    offIcon = findViewById(R.id.offIcon);
    onIcon = findViewById(R.id.onIcon);
    container.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Vibrates first, then flips through setState so the listener fires on every tap.
        Haptics.vibrate(v.getContext(), 30);
        setState(!checked);
      }
    });
    setState(false);
  }
}
