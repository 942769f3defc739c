/*
 * Stacks three prompt cells vertically and feeds them from a first-in first-out queue of
 * PromptItems. enqueue appends and calls showNext, which hands the head of the queue to an idle
 * cell; each cell's DismissListener calls showNext again, so waiting prompts appear as cells slide
 * out. At most three prompts show at once. PromptItem carries a prompt's content and listeners,
 * and PromptType chooses between a loading prompt and a timed countdown.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.DisplayUtils;
import app.util.InputLimitUtils;

import java.util.ArrayList;
import java.util.List;

public class DispatchTaskInProgressPromptView extends LinearLayout {
    public final String tag = getClass().getSimpleName();
    /**
     * Prompts waiting for a free cell, oldest first; an item leaves only when a cell accepts it.
     */
    public final List<PromptItem> promptQueue = new ArrayList<>();
    /**
     * The three cells, in the same top-to-bottom order as the child views.
     */
    public final List<DispatchTaskInProgressPromptCellView> cells;

    public DispatchTaskInProgressPromptView(Context context) {
        this(context, null);
    }

    public DispatchTaskInProgressPromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskInProgressPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskInProgressPromptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        cells = new ArrayList<>();
        setOrientation(VERTICAL);
        for (int i = 0; i< 3; ++i) {
            DispatchTaskInProgressPromptCellView cell = new DispatchTaskInProgressPromptCellView(getContext());
            addView(cell, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Gives each cell a 20 dp top margin, which also spaces the first cell from the top of
            // this view.
            InputLimitUtils.setMargins(cell, 0, (int)DisplayUtils.dp2px(getContext(), 20f), 0, 0);
            cells.add(cell);
        }
    }

    /**
     * Searches from the last cell to the first, so the bottom cell is filled first and then the
     * ones above it; returns null when all three are showing.
     */
    public final DispatchTaskInProgressPromptCellView findIdleCell() {
        for (int i = cells.size() - 1; i >= 0 ; --i) {
            DispatchTaskInProgressPromptCellView cell = cells.get(i);
            if (!cell.isShowing()) {
                return cell;
            }
        }

        return null;
    }

    /**
     * Appends to the queue; the item shows at once if a cell is idle, otherwise when a cell is
     * dismissed.
     */
    public void enqueue(PromptItem item) {
        promptQueue.add(item);
        showNext();
    }

    /**
     * Shows at most one prompt per call. Returns without change when the queue is empty or every
     * cell is busy, and a later dismissal calls it again.
     */
    public final void showNext() {
        if (promptQueue.isEmpty()) {
            return;
        }

        DispatchTaskInProgressPromptCellView cell = findIdleCell();
        if (null == cell) {
            return;
        }

        // The next queued prompt is shown again once a cell is dismissed
        if (cell.tryShow(this.promptQueue.get(0), new DispatchTaskInProgressPromptCellView.DismissListener() {
            @Override
            public void onDismissed() {
                showNext();
            }
        })) {
            // Removal waits for tryShow's result, so an item the cell refused stays at the head of
            // the queue.
            this.promptQueue.remove(0);
        }
    }

    /**
     * Content and callbacks for one prompt, built by the loading or progress factory.
     */
    public static class PromptItem {
        public PromptType type;
        public String title;
        public String message;
        /**
         * Countdown length in milliseconds, used only for PROGRESS prompts; the loading factory
         * leaves it at 0.
         */
        public long durationMs;
        public DispatchTaskInProgressPromptCellView.FinishedLocationListener finishedListener;
        public DispatchTaskInProgressPromptCellView.ActionClickListener actionClickListener;

        /**
         * A LOADING prompt has no duration and stays shown until a tap on its action area slides
         * it out.
         */
        static public PromptItem loading(String title, String message, DispatchTaskInProgressPromptCellView.ActionClickListener actionClickListener, DispatchTaskInProgressPromptCellView.FinishedLocationListener finishedListener) {
            PromptItem item = new PromptItem();

            item.setTitle(title);
            item.setMessage(message);
            item.setType(DispatchTaskInProgressPromptView.PromptType.LOADING);

            item.setOnActionClickListener(actionClickListener);
            item.setOnShowingFinishedWithFinishedLocationListener(finishedListener);

            return item;
        }

        /**
         * A PROGRESS prompt counts durationMs down after its slide-in and slides out when the
         * countdown ends, or earlier on a tap.
         */
        static public PromptItem progress(String title, String message, long durationMs, DispatchTaskInProgressPromptCellView.ActionClickListener actionClickListener, DispatchTaskInProgressPromptCellView.FinishedLocationListener finishedListener) {
            PromptItem item = new PromptItem();

            item.setTitle(title);
            item.setMessage(message);
            item.setType(DispatchTaskInProgressPromptView.PromptType.PROGRESS);
            item.setDuration(durationMs);
            item.setOnActionClickListener(actionClickListener);
            item.setOnShowingFinishedWithFinishedLocationListener(finishedListener);

            return item;
        }

        public String getMessage() {
            return message;
        }

        public DispatchTaskInProgressPromptCellView.ActionClickListener getActionClickListener() {
            return actionClickListener;
        }

        public DispatchTaskInProgressPromptCellView.FinishedLocationListener getFinishedListener() {
            return finishedListener;
        }

        public long getDuration() {
            return durationMs;
        }

        public String getTitle() {
            return title;
        }

        public DispatchTaskInProgressPromptView.PromptType getType() {
            return type;
        }

        public void setMessage(String message) {
            this.message = message;
        }
        public void setDuration(long durationMs) {
            this.durationMs = durationMs;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(DispatchTaskInProgressPromptView.PromptType type) {
            this.type = type;
        }

        public void setOnActionClickListener(DispatchTaskInProgressPromptCellView.ActionClickListener actionClickListener) {
            this.actionClickListener = actionClickListener;
        }

        public void setOnShowingFinishedWithFinishedLocationListener(DispatchTaskInProgressPromptCellView.FinishedLocationListener finishedListener) {
            this.finishedListener = finishedListener;
        }
    }

    /**
     * Chooses the action view and how a cell ends the prompt: LOADING waits for a tap, PROGRESS
     * also ends on its timer.
     */
    public enum PromptType {
        LOADING,
        PROGRESS,
    }
}
