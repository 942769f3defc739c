/*
 * Action view for a PROGRESS prompt, combining the countdown ring with an action label and a
 * remaining-time text inside a container whose background can be switched. Its setters only
 * forward values to the inflated child views. The cell view sets text and background once in
 * refresh, then feeds percent and time text on every timer tick.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class DispatchTaskInProgressPromptProgressView  extends FrameLayout {
    public final DispatchTaskInProgressPromptProgressAnimView progressAnim;
    public final LinearLayout actionContainer;
    public final AppCompatTextView actionText;
    public final AppCompatTextView timeText;

    public DispatchTaskInProgressPromptProgressView(Context context) {
        this(context, null);
    }

    public DispatchTaskInProgressPromptProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInProgressPromptProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskInProgressPromptProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // attachToRoot is true, so the four lookups below search the children just inflated into
        // this view.
        LayoutInflater.from(getContext()).inflate(R.layout.dispatch_task_in_progress_prompt_progress_view, this, true);

        progressAnim = findViewById(R.id.dispatch_task_in_progress_prompt_progress_view_anim);
        actionContainer = findViewById(R.id.dispatch_task_in_progress_prompt_progress_view_action_layout);
        actionText = findViewById(R.id.dispatch_task_in_progress_prompt_progress_view_action_text);
        timeText = findViewById(R.id.dispatch_task_in_progress_prompt_progress_view_time_text);
    }

    /**
     * Changes the background of the action container only, not of this whole view; refresh picks
     * the alert or normal drawable from the starting seconds.
     */
    public void setActionBackgroundResource(int id) {
        actionContainer.setBackgroundResource(id);
    }

    public void setActionText(String text) {
        actionText.setText(text);
    }

    public void setTimeText(String text) {
        timeText.setText(text);
    }

    /**
     * Forwards to the ring, which redraws with the new fraction.
     */
    public void setPercent(double percent) {
        progressAnim.setPercent(percent);
    }
}
