/*
 * Image view that spins its drawable for as long as it is attached to a window: attaching starts a
 * full-turn rotation animator and detaching cancels it.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.selbelia.isee.app.R;

public class DispatchTaskInProgressPromptLoadingAnimView extends AppCompatImageView {
    public final String tag = getClass().getSimpleName();
    public ObjectAnimator animator;

    public DispatchTaskInProgressPromptLoadingAnimView(Context context) {
        this(context, null);
    }

    public DispatchTaskInProgressPromptLoadingAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInProgressPromptLoadingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setImageResource(R.drawable.dispatch_task_in_progress_prompt_loading_anim);
    }

    public void startAnimation() {
        // Each call builds a new animator: one turn from 0 to 360 degrees every 1,500 ms, eased at
        // both ends and repeated without end.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopAnimation() {
        // The null check covers a detach before any animator was built; cancel leaves the image at
        // its current angle.
        if (null != animator) {
            animator.cancel();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimation();
    }
}
