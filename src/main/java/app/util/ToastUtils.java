package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selbelia.isee.base.application.BaseApplication;

/**
 * The app's one toast helper: a short toast on the application context, posted to the main
 * thread so background callbacks can call it too. Empty text shows nothing.
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Posting, even from the main thread, defers the toast until after the current call
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The application context lets the toast outlive the page that asked for it.
                Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
