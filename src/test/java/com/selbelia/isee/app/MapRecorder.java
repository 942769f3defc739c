package com.selbelia.isee.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the real AMap (use with @Config(shadows = MapRecorder.class)): every call goes on to the
 * map SDK unchanged; the markers added and the camera targets asked for (and on which thread) are
 * noted, since without the GL thread the map never draws them nor moves.
 */
@Implements(AMap.class)
public class MapRecorder {

    @RealObject
    private AMap map;

    /**
     * Filled in call order and readable by tests; cameraThreads has one entry per cameraTargets
     * entry, at the same index.
     */
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<LatLng> cameraTargets = new ArrayList<>();
    public final List<Thread> cameraThreads = new ArrayList<>();

    /**
     * The shadow attached to this map, so each map has its own lists.
     */
    public static MapRecorder of(AMap map) {
        return Shadow.extract(map);
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return reflector(AMapReflector.class, map).addMarker(options);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, long duration, AMap.CancelableCallback callback) {
        // Only the target of the update's camera position is kept.
        cameraTargets.add(update.getCameraUpdateFactoryDelegate().cameraPosition.target);
        cameraThreads.add(Thread.currentThread());
        reflector(AMapReflector.class, map).animateCamera(update, duration, callback);
    }

    @ForType(AMap.class)
    interface AMapReflector {
        @Direct
        Marker addMarker(MarkerOptions options);

        @Direct
        void animateCamera(CameraUpdate update, long duration, AMap.CancelableCallback callback);
    }
}
