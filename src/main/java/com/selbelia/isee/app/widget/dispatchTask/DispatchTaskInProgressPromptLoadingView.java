/*
 * Action view for a LOADING prompt; it inflates its own layout and shows the prompt's message in a
 * single text view.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class DispatchTaskInProgressPromptLoadingView  extends FrameLayout {
    public final AppCompatTextView textView;

    public DispatchTaskInProgressPromptLoadingView(Context context) {
        this(context, null);
    }

    public DispatchTaskInProgressPromptLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInProgressPromptLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskInProgressPromptLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // the lookup below finds the text view.
        LayoutInflater.from(getContext()).inflate(R.layout.dispatch_task_in_progress_prompt_loading_view, this, true);

        textView = findViewById(R.id.dispatch_task_in_progress_prompt_loading_view_text);
    }

    /**
     * Shows the PromptItem's message, its action text.
     */
    public void setActionText(String text) {
        textView.setText(text);
    }
}
