/*
 * Handler that turns the integer messages posted by the scroll tasks into WheelView calls, so work
 * from the timer's thread runs on the thread whose looper the handler uses; unknown codes are
 * ignored.
 */
package app.wheel.task;

import android.os.Handler;
import android.os.Message;

import com.selbelia.isee.app.widget.wheelView.WheelView;

public final class WheelHandler extends Handler {
    private final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    // 1000 redraws, 2000 ends a fling, 3000 ends an item scroll
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000:
                this.wheelView.setState(WheelView.Action.FLING);
                return;
            case 3000:
                this.wheelView.finishScroll();
                return;
            case 1000:
                this.wheelView.invalidate();
                return;
            default:
        }
    }
}
