/*
 * Turns a fence's type and vertex list into AMap PolygonOptions with a 1dp outline and a
 * translucent fill in the type's colour, or null when there are no vertices.
 */
package app.map.overlay;

import android.content.Context;
import android.graphics.Color;

import app.util.DisplayUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

public class RouteAreaFactory {

    /**
     * 创建轨迹区域多边形
     */
    public static PolygonOptions createAreaOptions(Context context, int fenceType, List<LatLng> latLngList) {

        // The fenceType colours match the fence point types in FenceMarkerFactory. Unknown types
        // keep blue.
        int lineColor = Color.parseColor("#279BFB");
        // The fill uses the same RGB as the line with alpha 0x32 (50 of 255, about 20% opacity),
        // in the #AARRGGBB form that Color.parseColor reads.
        int areaColor = Color.parseColor("#32279BFB");
        switch (fenceType) {
            case 1:
                lineColor = Color.parseColor("#279BFB");
                areaColor = Color.parseColor("#32279BFB");
                break;
            case 3:
            case 4:
                lineColor = Color.parseColor("#47C258");
                areaColor = Color.parseColor("#3247C258");
                break;
            case 5:
                lineColor = Color.parseColor("#FF8C1D");
                areaColor = Color.parseColor("#32FF8C1D");
                break;
        }

        // Callers must handle null for both a null and an empty list; beyond emptiness, the vertex
        // count is not checked.
        if (latLngList == null) {
            return null;
        }

        if (latLngList.isEmpty()) {
            return null;
        }

        PolygonOptions polygonOptions = new PolygonOptions();

        for (LatLng latLng : latLngList) {
            polygonOptions.add(latLng);
        }

        // dp2px scales 1dp to the screen density, e.g. 3 px on a density-3 screen.
        float strokeWidth = DisplayUtils.dp2px(context, 1f);

        polygonOptions.strokeWidth(strokeWidth).strokeColor(lineColor).fillColor(areaColor);

        return polygonOptions;
    }
}
