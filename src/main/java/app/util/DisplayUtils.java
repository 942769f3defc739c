/*
 * Converts dp and sp into pixels for a context's display. Also reads the screen width and status
 * bar height from the system resources.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {

    public static float dp2px(Context context, float dp) {
        // Scales by the display density; for example, 48 dp at density 2.0 gives 96 px. The result
        // is a float, so callers truncate or round it.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        // Uses the system metrics rather than a context's, so per-window or per-context size
        // changes are not reflected.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 0 when the system has no status bar height.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
