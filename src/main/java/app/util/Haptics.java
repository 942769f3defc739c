package app.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibrations for taps; needs the VIBRATE permission.
 */
public class Haptics {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator service skip the call.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * The pattern alternates off and on times, e.g. {0, 30, 30, 30} buzzes twice. Repeat loops
     * from the start until cancelled.
     */
    public static void vibratePattern(Context context, long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Repeat index 0 loops from the first element, and -1 plays the pattern once.
            vibrator.vibrate(pattern, repeat ? 0 : -1);
        }
    }
}
