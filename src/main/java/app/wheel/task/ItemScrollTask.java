/*
 * Timer task that, run repeatedly, eases a WheelView by a set pixel distance, moving a tenth of
 * what is left each tick. Each step updates totalScrollY and posts message 1000 to redraw;
 * reaching the target, or an edge of a non-looping wheel, cancels the timer and posts 3000.
 */
package app.wheel.task;

import com.selbelia.isee.app.widget.wheelView.WheelView;

import java.util.TimerTask;

public final class ItemScrollTask extends TimerTask {
    private final WheelView wheelView;
    private int initialDistance;
    private int remainingDistance;
    private int scrollStep;

    public ItemScrollTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.initialDistance = distance;
        // MAX_VALUE marks that run has not yet copied the distance in.
        this.remainingDistance = Integer.MAX_VALUE;
        this.scrollStep = 0;
    }

    @Override
    public final void run() {
        if (this.remainingDistance == Integer.MAX_VALUE) {
            this.remainingDistance = this.initialDistance;
        }
        // Move a tenth of the remaining distance, at least one pixel
        this.scrollStep = (int) (this.remainingDistance * 0.1F);
        // E.g. 25 px gives steps 2, 2, 2, then 1 from 19 down, since int truncation turns 1.9 into
        // 1 and 0.9 into 0, where the minimum step takes over.
        if (this.scrollStep == 0) {
            if (this.remainingDistance < 0) {
                this.scrollStep = -1;
            } else {
                this.scrollStep = 1;
            }
        }
        if (Math.abs(this.remainingDistance) <= 1) {
            this.wheelView.cancelFuture();
            this.wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() + this.scrollStep);
            if (!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getItemHeight();
                float minScrollY = (-this.wheelView.getInitPosition()) * itemHeight;
                // E.g. initPosition 2, five items and 40 px height give limits -80 and 80.
                float maxScrollY = (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
                // Touching a limit undoes this step and stops, so the wheel halts one step short
                // of the edge.
                if ((this.wheelView.getTotalScrollY() <= minScrollY) || (this.wheelView.getTotalScrollY() >= maxScrollY)) {
                    this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - this.scrollStep);
                    this.wheelView.cancelFuture();
                    this.wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            this.wheelView.getHandler().sendEmptyMessage(1000);
            this.remainingDistance -= this.scrollStep;
        }
    }
}
