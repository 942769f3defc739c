package app.util;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * Path of a folder under the app's cache dir, created if missing. For example "Luban" gives
     * .../cache/Luban.
     */
    public static String getCacheDirectory(Context context, String sub) {
        // This sits under the app-private cache dir, which the system may clear when storage runs
        // low.
        File dir = new File(context.getCacheDir(), sub);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
