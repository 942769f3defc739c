/*
 * Checks for three map apps by package name and hands a driving route to one of them through its
 * URI scheme. Each navigate method builds a query string from both end points and their names.
 * start then opens that URI only in the chosen app's package, so callers should check the matching
 * isInstalled method first.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Which outside map apps are installed, and route navigation in each. The package names must be
 * listed under <queries> in the manifest. Coordinates passed in are WGS-84.
 */
public class MapAppChecker {

    /**
     * These package names serve both the install check and the pinning of the navigation intent.
     */
    private static final String GAODE = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String TENCENT = "com.tencent.map";

    public static boolean isGaodeInstalled(Context context) {
        return isInstalled(context, GAODE);
    }

    public static boolean isBaiduInstalled(Context context) {
        return isInstalled(context, BAIDU);
    }

    public static boolean isTencentInstalled(Context context) {
        return isInstalled(context, TENCENT);
    }

    /**
     * dev=1 tells AMap the points are GPS coordinates to be offset; t=0 is driving.
     */
    public static void navigateByGaode(Context context, double fromLat, double fromLng, String fromName,
                                       double toLat, double toLng, String toName) {
        // The names are URI-encoded, while the coordinates go in as Java's default double text.
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(AppUtils.getAppName(context))
                + "&slat=" + fromLat + "&slon=" + fromLng + "&sname=" + Uri.encode(fromName)
                + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + Uri.encode(toName)
                + "&dev=1&t=0";
        start(context, GAODE, uri);
    }

    public static void navigateByBaidu(Context context, double fromLat, double fromLng, String fromName,
                                       double toLat, double toLng, String toName) {
        // Each end point is written as name:X|latlng:lat,lng, and coord_type=wgs84 leaves the
        // offsetting to the app.
        String uri = "baidumap://map/direction?origin=name:" + Uri.encode(fromName) + "|latlng:" + fromLat + "," + fromLng
                + "&destination=name:" + Uri.encode(toName) + "|latlng:" + toLat + "," + toLng
                + "&coord_type=wgs84&mode=driving&src=" + context.getPackageName();
        start(context, BAIDU, uri);
    }

    /**
     * Tencent takes only offset (GCJ-02) coordinates, so both points are converted first.
     */
    public static void navigateByTencent(Context context, double fromLat, double fromLng, String fromName,
                                         double toLat, double toLng, String toName) {
        // Points outside China pass through wgs84ToGcj02 unchanged.
        double[] from = CoordinateTransform.wgs84ToGcj02(fromLat, fromLng);
        double[] to = CoordinateTransform.wgs84ToGcj02(toLat, toLng);
        // from[0] and to[0] are latitudes, so each coord value reads lat,lng.
        String uri = "qqmap://map/routeplan?type=drive&from=" + Uri.encode(fromName) + "&fromcoord=" + from[0] + "," + from[1]
                + "&to=" + Uri.encode(toName) + "&tocoord=" + to[0] + "," + to[1]
                + "&referer=" + context.getPackageName();
        start(context, TENCENT, uri);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra info. A missing package throws NameNotFoundException, which
            // is read as not installed. Without the matching <queries> entry, an installed app
            // looks missing too.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void start(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package keeps any other app from taking the intent. If that package is
        // absent, startActivity throws ActivityNotFoundException.
        intent.setPackage(packageName);
        // Needed because the context passed in may be an application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
