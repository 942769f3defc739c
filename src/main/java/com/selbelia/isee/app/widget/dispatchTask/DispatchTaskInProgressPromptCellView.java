/*
 * Shows one prompt row that slides in from the left edge, shows a title with a loading or
 * countdown action view, and slides back out. tryShow claims the cell and stores the item, refresh
 * builds the content and posts slideIn, and slideOut hides the cell and then calls the owner's
 * DismissListener before the item's FinishedLocationListener. The showing flag is the shared
 * state: tryShow sets it and only the end of the slide-out clears it, so a cell stays busy through
 * both slides. A PROGRESS prompt slides out by itself when its CountDownTimer finishes; a LOADING
 * prompt waits for a tap on the action area.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptView.PromptItem;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptView.PromptType;

public class DispatchTaskInProgressPromptCellView extends FrameLayout {
    public final String tag = getClass().getSimpleName();
    /**
     * True from a successful tryShow until the slide-out animation ends; tryShow refuses the cell
     * while it is set.
     */
    public boolean showing = false;

    public final AppCompatTextView titleView;
    public final FrameLayout actionContainer;
    public PromptItem promptItem;
    /**
     * Countdown for a PROGRESS prompt, created when the slide-in ends and cancelled on slide-out
     * or when the view is detached.
     */
    public CountDownTimer timer;
    /**
     * Owner callback for the current prompt, replaced on each successful tryShow.
     */
    public DismissListener dismissListener;

    public DispatchTaskInProgressPromptCellView(Context context) {
        this(context, null);
    }

    public DispatchTaskInProgressPromptCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInProgressPromptCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskInProgressPromptCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // attachToRoot is true, so the layout's children become children of this cell and the two
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.dispatch_task_in_progress_prompt_cell, this, true);

        titleView = findViewById(R.id.dispatch_task_in_progress_prompt_title_view);
        actionContainer = findViewById(R.id.dispatch_task_in_progress_prompt_action_layout);

        // Start hidden off the left edge once the width is known
        post(new Runnable() {
            @Override
            public void run() {
                // A prompt shown before this runs keeps the cell; slideIn places it.
                if (showing) {
                    return;
                }
                // Read inside the posted runnable because before the first layout pass the width
                // is 0, and a translation of 0 would leave the cell in place.
                int width = getWidth();

                setTranslationX(-width);
                showing = false;
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Moves the cell left by its own width so it ends fully off screen, then frees it when the
     * animation ends. Called on a tap on the action area and when a PROGRESS countdown finishes.
     */
    public final void slideOut() {
        int width = getWidth();

        // Setting a listener replaces the one from the previous slide on the view's shared
        // ViewPropertyAnimator, so only this end action runs.
        animate().translationX(-width).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Cleared before dismissListener runs so the owner can pick this very cell for the
                // next queued prompt.
                showing = false;
                setVisibility(INVISIBLE);
                if (null != timer) {
                    timer.cancel();
                }
                // promptItem must be non-null here. tryShow always sets it before any slide can
                // start. It is read before the owner can put the next prompt in this cell.
                FinishedLocationListener finishedListener = promptItem.getFinishedListener();
                // The owner's handler in the prompt view calls showNext, so this cell may already
                // hold the next prompt when the finished listener below runs.
                if (null != dismissListener) {
                    dismissListener.onDismissed();
                }

                if (null != finishedListener) {
                    int[] location = new int[2];
                    // Screen coordinates of the cell's top-left corner, read once the slide-out
                    // has ended.
                    getLocationOnScreen(location);
                    finishedListener.onFinished(location[0], location[1]);
                }
            }
        });
    }

    /**
     * actionView is the action view built by refresh(). For PROGRESS it must be a
     * DispatchTaskInProgressPromptProgressView, or the cast below fails.
     */
    public final void slideIn(View actionView) {
        setVisibility(VISIBLE);

        int width = getWidth();

        // Starting at minus the width puts the cell just past the left edge; it then slides right
        // to its laid-out position.
        setTranslationX(-width);
        animate().translationX(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Only PROGRESS starts a timer here, so a LOADING prompt stays shown until its
                // action area is tapped.
                PromptType type = promptItem.getType();
                final long duration = promptItem.getDuration();

                switch (type) {
                    case PROGRESS: {
                        final DispatchTaskInProgressPromptProgressView progressView = (DispatchTaskInProgressPromptProgressView) actionView;

                        // Counts down the prompt duration and slides out when it ends
                        timer = new CountDownTimer(duration, 1000/120) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Seconds are truncated: with 2,500 ms left the text reads "2S",
                                // and during the last second it reads "0S".
                                int secondLeft = (int) (millisUntilFinished / 1000);
                                // Fraction still remaining, from 1 down toward 0; for a 5,000 ms
                                // duration with 2,500 ms left it is 0.5, which the ring draws as a
                                // half circle.
                                double percent = (double)millisUntilFinished / duration;

                                progressView.setPercent(percent);
                                progressView.setTimeText(String.format("%sS", secondLeft));
                            }

                            @Override
                            public void onFinish() {
                                slideOut();
                            }
                        };
                        timer.start();
                    }
                    break;
                }
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Rebuilds the content from promptItem, which tryShow sets first, and then posts the slide-in.
     * The old action view is removed so each prompt gets a fresh one.
     */
    public final void refresh() {
        String title = promptItem.getTitle();
        PromptType type = promptItem.getType();
        String actionText = promptItem.getMessage();
        long duration = promptItem.getDuration();
        final ActionClickListener actionListener = promptItem.getActionClickListener();

        titleView.setText(title);

        actionContainer.removeAllViews();
        // With no ActionClickListener a tap slides the cell out; with one, the cell slides out
        // only when onActionClick returns true, so returning false keeps the prompt shown.
        actionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == actionListener) {
                    slideOut();
                    return;
                }

                if (actionListener.onActionClick()) {
                    slideOut();
                }
            }
        });
        View actionView = null;
        switch (type) {
            case LOADING: {
                DispatchTaskInProgressPromptLoadingView loading = new DispatchTaskInProgressPromptLoadingView(getContext());

                actionView = loading;

                loading.setActionText(actionText);
                actionContainer.addView(loading);
            }
            break;
            case PROGRESS: {
                DispatchTaskInProgressPromptProgressView progress = new DispatchTaskInProgressPromptProgressView(getContext());

                actionView = progress;

                progress.setActionText(actionText);
                // The starting label and background come from the whole duration truncated to
                // seconds: 10,999 ms gives 10 and the alert background, 11,000 ms gives 11 and the
                // normal one. The background is not changed again while the countdown runs.
                int secondLeft = (int) (duration / 1000);
                progress.setTimeText(String.format("%sS", secondLeft));
                if (secondLeft <= 10) {
                    progress.setActionBackgroundResource(R.drawable.dispatch_task_in_progress_prompt_action_layout_alert);
                } else {
                    progress.setActionBackgroundResource(R.drawable.dispatch_task_in_progress_prompt_action_layout_normal);
                }
                actionContainer.addView(progress);
            }
            break;
        }
        final View finalActionView = actionView;
        // slideIn runs from a later main-thread message, after refresh and tryShow have returned.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                slideIn(finalActionView);
            }
        });
    }

    /**
     * Claims the cell for item and returns true, or returns false and changes nothing when the
     * cell is already showing or item is null. The owner removes the item from its queue only on
     * true.
     */
    public boolean tryShow(PromptItem item, DismissListener dismissListener) {
        if (showing) {
            return false;
        }
        if (null == item) {
            return false;
        }
        showing = true;
        promptItem = item;
        this.dismissListener = dismissListener;
        refresh();
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Receives the cell's screen position after it has slid out, once for each prompt shown.
     */
    public interface FinishedLocationListener {
        void onFinished(int x, int y);
    }

    /**
     * Called at the end of every slide-out, before the item's FinishedLocationListener.
     */
    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Return true to slide the prompt out after a tap, false to keep it shown.
     */
    public interface ActionClickListener {
        boolean onActionClick();
    }
}
