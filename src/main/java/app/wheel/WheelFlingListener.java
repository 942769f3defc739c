/*
 * Gesture listener that passes only the vertical fling velocity to WheelView.fling and returns
 * true to mark the fling as consumed; horizontal velocity is ignored.
 */
package app.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selbelia.isee.app.widget.wheelView.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheelView.fling(velocityY);
        return true;
    }
}
