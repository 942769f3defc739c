/*
 * Draws a vertical picker wheel and turns touch into scrolling. Position is initPosition plus
 * totalScrollY in pixels, where one itemHeight equals one item, and both drawing and
 * getCurrentItem derive the index from these two values. Dragging changes totalScrollY directly.
 * Lifting the finger either hands off to the fling listener or schedules a snap, and a tap
 * schedules a scroll to the tapped row. Scheduled tasks run on one shared background executor, and
 * future holds this wheel's running task so that a new touch or scroll cancels it first.
 */
package com.selbelia.isee.app.widget.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.util.DisplayUtils;
import app.wheel.LabelProvider;
import app.wheel.WheelAdapter;
import app.wheel.WheelFlingListener;
import app.wheel.task.ItemScrollTask;
import app.wheel.task.SmoothScrollTask;
import app.wheel.task.WheelHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Vertical picker wheel showing five rows; the middle row between the two lines is the selection.
 * totalScrollY is the scroll in pixels from initPosition (the item set by setCurrentItem): one
 * item height down selects the next item. Scrolling ticks run on a timer thread and report to the
 * WheelHandler, which redraws (1000), snaps after a fling (2000) and finishes a snap (3000).
 */
public class WheelView extends View {

    /**
     * FLING and DRAG make setState compute the snap distance itself; CLICK keeps the offset that
     * onTouchEvent already set.
     */
    public enum Action {
        CLICK, FLING, DRAG
    }

    private static final int VISIBLE_COUNT = 5;

    private final WheelHandler handler;
    private final GestureDetector gestureDetector;
    /**
     * Static and single-threaded, so every wheel shares one scheduler thread and their tasks run
     * one at a time.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Only one task runs per wheel, because fling and setState both cancel this one before
     * scheduling another.
     */
    private ScheduledFuture<?> future;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float textSize;

    private WheelAdapter<?> adapter;
    /**
     * Starts true, so a new wheel wraps around until setCyclic(false) is called.
     */
    private boolean loop = true;
    private int initPosition;
    private float totalScrollY;
    // Snap distance for the next item scroll, set by a tap or by setState
    private int offset;
    private float previousY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        // Long press is off, so holding a finger still does not trigger the detector's long-press
        // handling.
        gestureDetector.setIsLongpressEnabled(false);
        itemHeight = DisplayUtils.dp2px(context, 44);
        textSize = DisplayUtils.sp2px(context, 16);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        // Resetting the scroll makes index the whole position; index 3 draws item 3 in the middle.
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The item nearest the middle line, kept within the list (or wrapped when cyclic).
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // With itemHeight 132, initPosition 2 and totalScrollY 200, 200/132 ≈ 1.52 rounds to 2,
        // giving index 4. With totalScrollY -400, -3.03 rounds to -3, giving index -1.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop) {
            // Java's % keeps the sign, so adding count before the second % wraps negatives: -1
            // with count 5 gives 4. Without looping, -1 is clamped to 0.
            return (index % count + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public void fling(float velocityY) {
        cancelFuture();
        // The task runs every 5 ms with no initial delay and receives this view and the fling
        // velocity.
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) interrupts a run already in progress, and clearing the field lets the
            // next schedule start fresh.
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Snaps onto the nearest item; a click has already set the distance to the tapped item.
     */
    public void setState(Action action) {
        cancelFuture();
        if (action == Action.FLING || action == Action.DRAG) {
            // Gets the remainder past the last row, in [0, itemHeight), and snaps whichever way is
            // shorter; the int casts drop fractions. With itemHeight 132 and totalScrollY 200, the
            // remainder is 68, which is over 66, so the offset is 64 and the wheel scrolls forward
            // to 264. With totalScrollY -50, the remainder is 82, so the offset is 50 and the
            // wheel returns to 0. With 30, the offset is -30.
            offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            if (offset > itemHeight / 2.0F) {
                offset = (int) (itemHeight - offset);
            } else {
                offset = -offset;
            }
        }
        // Scheduled with the computed offset every 10 ms with no initial delay, replacing any task
        // cancelled just above.
        future = executor.scheduleWithFixedDelay(new ItemScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * The wheel has come to rest: redraw on the main thread.
     */
    public void finishScroll() {
        invalidate();
    }

    @Override
    public WheelHandler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    /**
     * Does not invalidate, so the change shows only at the next draw.
     */
    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows, for example 5 × 132 px = 660 px, unless the parent's height spec
        // says otherwise.
        int height = resolveSize((int) (itemHeight * VISIBLE_COUNT), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2.0F;
        // The two lines frame a middle band one itemHeight tall and are drawn even when there are
        // no items.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (count == 0) {
            return;
        }
        // floor, unlike a cast, keeps itemOffset in [0, itemHeight) for negative scroll: -50 / 132
        // gives change -1 and itemOffset 82.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float itemOffset = totalScrollY - change * itemHeight;
        // half is 3, so seven rows from -3 to +3 are drawn: the five visible rows plus one partly
        // scrolled in at each edge.
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + change + i;
            if (loop) {
                index = (index % count + count) % count;
            } else if (index < 0 || index > count - 1) {
                continue;
            }
            // Row i sits i item heights from the center, moved up by the partial scroll.
            float y = centerY + i * itemHeight - itemOffset;
            float distance = Math.abs(y - centerY);
            // A row counts as selected only while its center is within half an item of the middle.
            boolean selected = distance < itemHeight / 2;
            textPaint.setTextSize(selected ? textSize * 1.1F : textSize);
            textPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Alpha falls linearly over three item heights, down to a floor of 20%; a row one item
            // away gets 255 × (1 − 1/3) = 170.
            textPaint.setAlpha((int) (255 * Math.max(0.2F, 1 - distance / (itemHeight * half))));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // The ascent is negative, so subtracting half of ascent plus descent puts the text's
            // visual center on y.
            float baseline = y - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(getLabel(adapter.getItem(index)), getWidth() / 2.0F, baseline, textPaint);
        }
    }

    private String getLabel(Object item) {
        if (item instanceof LabelProvider) {
            return ((LabelProvider) item).getLabel();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; flung is whatever it reports as handled for this
        // event.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down time is kept so that the up event can tell a tap from a drag.
                downTime = System.currentTimeMillis();
                // A new touch stops any fling or snap still running.
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep dy steady as the view moves. Moving the finger up
                // gives a positive dy and scrolls toward later items.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!loop) {
                    // Dragging stops at the first and last items.
                    float top = -initPosition * itemHeight;
                    // With initPosition 2, five items and itemHeight 132, the scroll is held
                    // within [-264, 264], from item 0 to item 4.
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                break;
            // Covers UP and CANCEL as well as any other action that is neither DOWN nor MOVE.
            default:
                if (!flung) {
                    // An up more than 120 ms after down is treated as a drag and snaps to the
                    // nearest row; a quicker one is treated as a tap.
                    if (System.currentTimeMillis() - downTime > 120) {
                        setState(Action.DRAG);
                    } else {
                        // A tap scrolls the tapped row to the middle.
                        float rows = (event.getY() - getHeight() / 2.0F) / itemHeight;
                        float itemOffset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
                        offset = (int) (Math.round(rows) * itemHeight - itemOffset);
                        // Past half an item, the row nearest the middle is change + 1 rather than
                        // change, so one more item height is added to land on the tapped row.
                        if (itemOffset > itemHeight / 2) {
                            offset += (int) itemHeight;
                        }
                        setState(Action.CLICK);
                    }
                }
                break;
        }
        // Redraws after every event so that drag movement shows at once.
        invalidate();
        // Always consumes the event, so the wheel keeps receiving MOVE and UP after DOWN.
        return true;
    }
}
