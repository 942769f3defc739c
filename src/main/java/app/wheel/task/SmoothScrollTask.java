/*
 * Timer task that plays out a fling on a WheelView: each tick moves totalScrollY against the
 * velocity by velocity/100 px, slows the velocity by 20 toward zero and posts 1000 to redraw. Once
 * the speed is 20 or less it cancels the timer and posts 2000. On a non-looping wheel, nearing an
 * edge snaps back and ends the motion.
 */
package app.wheel.task;

import com.selbelia.isee.app.widget.wheelView.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {
    private final WheelView wheelView;
    private float currentVelocity;
    private final float initialVelocity;

    public SmoothScrollTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        // Marks that the velocity has not been taken over yet
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == Integer.MAX_VALUE) {
            // Speed is capped at 2000 in either direction on the first run.
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                if (this.initialVelocity > 0.0F) {
                    this.currentVelocity = 2000.0F;
                } else {
                    this.currentVelocity = -2000.0F;
                }
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }
        if ((Math.abs(this.currentVelocity) >= 0.0F) && (Math.abs(this.currentVelocity) <= 20.0F)) {
            this.wheelView.cancelFuture();
            this.wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // E.g. 1000 gives 10 px, then 980 gives 9; about 49 moves happen before the speed reaches
        // 20.
        int step = (int) (this.currentVelocity / 100.0F);
        this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - step);
        if (!this.wheelView.isLoop()) {
            float itemHeight = this.wheelView.getItemHeight();
            float minScrollY = (-this.wheelView.getInitPosition()) * itemHeight;
            float maxScrollY = (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, that limit becomes the position before this step,
            // so the check below puts the wheel back there.
            if (this.wheelView.getTotalScrollY() - itemHeight * 0.25D < minScrollY) {
                minScrollY = this.wheelView.getTotalScrollY() + step;
            } else if (this.wheelView.getTotalScrollY() + itemHeight * 0.25D > maxScrollY) {
                maxScrollY = this.wheelView.getTotalScrollY() + step;
            }
            // Bounce back when the edge is reached
            if (this.wheelView.getTotalScrollY() <= minScrollY) {
                // Velocity 40 falls to 20 after the decay below, so the following tick stops.
                this.currentVelocity = 40.0F;
                this.wheelView.setTotalScrollY((int) minScrollY);
            } else if (this.wheelView.getTotalScrollY() >= maxScrollY) {
                this.wheelView.setTotalScrollY((int) maxScrollY);
                this.currentVelocity = -40.0F;
            }
        }
        if (this.currentVelocity < 0.0F) {
            this.currentVelocity += 20.0F;
        } else {
            this.currentVelocity -= 20.0F;
        }
        this.wheelView.getHandler().sendEmptyMessage(1000);
    }
}
