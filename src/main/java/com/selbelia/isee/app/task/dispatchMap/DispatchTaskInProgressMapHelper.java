/*
 * Keeps an AMap view in step with vehicle and electric-fence updates for a dispatch task in
 * progress. Callers hand new data to updateVehicles, updateVehiclePosition and updateFences, which
 * run one at a time on a single-thread executor, rebuild the vehicles and fences lists under lock
 * and set a dirty flag without touching any map object. A self-rescheduling runnable fires on the
 * main thread at each whole second, and while the screen is active applyPendingUpdates turns the
 * dirty lists into markers and polygons, so several updates within one second reach the map once.
 * Touch handling and the lifecycle observer decide when the camera recenters on the own vehicle
 * and when the loop stops.
 */
package com.selbelia.isee.app.task.dispatchMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import app.map.overlay.FenceMarkerFactory;
import app.map.overlay.RouteAreaFactory;
import app.user.session.UserSession;
import app.util.CoordinateTransform;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.selbelia.isee.app.entity.comm.FenceNotice;
import com.selbelia.isee.app.entity.comm.VehicleNotice;
import com.selbelia.isee.app.entity.comm.map.FenceMapStyleType;
import com.selbelia.isee.app.entity.comm.map.FenceWrap;
import com.selbelia.isee.app.entity.comm.map.MapMarkerFenceWrapObject;
import com.selbelia.isee.app.entity.comm.map.MapMarkerType;
import com.selbelia.isee.app.entity.comm.map.MapMarkerVehicleWrapObject;
import com.selbelia.isee.app.entity.comm.map.VehicleWrap;
import com.selbelia.isee.app.entity.result.VehicleInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Both sides share state through lock: executor tasks write vehicles, fences, lastRefreshTime and
 * the dirty flags, and the main thread reads them and changes markers and polygons while holding
 * it.
 */
public class DispatchTaskInProgressMapHelper implements AMap.OnMapTouchListener, LifecycleEventObserver {
    public final String logTag = getClass().getSimpleName();
    /**
     * Second precision: two times within the same second parse equal and count as not newer.
     * Within this class it is parsed only inside executor tasks, which run one at a time, so the
     * shared instance is not used from two threads at once.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final Context context;
    public final AMap map;
    /**
     * Guards vehicles, fences, the dirty flags, lastRefreshTime and the marker lists; the main
     * thread takes it in applyPendingUpdates, so a long executor task delays that tick.
     */
    public final Object lock = new Object();
    public final Lifecycle lifecycle;
    /**
     * Camera target for moveCameraToCenter; written by executor tasks and read on the main thread
     * after a touch timeout, hence volatile. Null until the own vehicle has been seen, and
     * recentering does nothing while it is null.
     */
    public volatile LatLng centerLatLng = null;
    /**
     * Full flag from the latest updateVehicles that matched centerVin; updateVehiclePosition
     * reuses it because a position update carries no such flag.
     */
    public boolean myVehicleFull = false;

    /**
     * Set on the main thread by onTouch and cleared by the touch timeout; executor tasks read it
     * to skip automatic recentering while the user is moving the map.
     */
    public volatile boolean touching = false;

    /**
     * Follows lifecycle pause and resume; while false the tick keeps running but dirty data is
     * held back, and it is drawn at the first tick after resume because the dirty flags stay set.
     */
    public boolean active = true;

    public DispatchTaskInProgressMapHelper(Context context, AMap map, Lifecycle lifecycle) {
        this.context = context;
        this.map = map;
        this.lifecycle = lifecycle;

        lifecycle.addObserver(this);

        // Every touch on the map goes to onTouch, which restarts the recentering timeout.
        map.setOnMapTouchListener(this);

        // Field initialisers run before this body, so handler and refreshTask exist here even
        // though declared below. Calling run directly starts the per-second loop and queues a
        // first refresh message right away.
        this.refreshTask.run();
    }

    /**
     * Current vehicle snapshot built by executor tasks; it holds wraps, and refreshVehicleMarkers
     * reconciles the map markers against it.
     */
    public final List<VehicleWrap> vehicles = new ArrayList<>();
    /**
     * Current fence snapshot from the last accepted updateFences batch, one wrap per notice.
     */
    public final List<FenceWrap> fences = new ArrayList<>();

    /**
     * updateTime of the last fence batch that was applied; null until the first one.
     */
    public String lastRefreshTime;

    /**
     * Returns true only when updateTime is strictly later than lastRefreshTime. A null input, a
     * time equal to the last one, or a string that fails to parse gives false, and updateFences
     * then drops that batch.
     */
    public final boolean isNewerThanLast(String updateTime) {
        if (updateTime == null) {
            return false;
        }
        // The first batch is accepted without parsing, so its format is not checked here.
        if (lastRefreshTime == null) {
            return true;
        }
        // Example: last time 10:00:05 and new time 10:00:06 give a difference of 1000 ms, so true;
        // two equal strings give 0 and false.
        try {
            Date d1 = dateFormat.parse(updateTime);
            Date d2 = dateFormat.parse(lastRefreshTime);
            if (d1 != null && d2 != null) {
                long differenceInMilliseconds = d1.getTime() - d2.getTime();
                return differenceInMilliseconds > 0;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Keeps the previous position of a vehicle when the new GPS time is not newer than the last one.
    public final LatLng resolveLatLngForVin(String vin, LatLng latLng, String gpsTime, List<VehicleWrap> lastVws) {

        // Without a GPS time there is nothing to compare, so the new position is used as is.
        if (TextUtils.isEmpty(gpsTime)) {
            return latLng;
        }

        LatLng resolvedLatLng = latLng;

        // The loop does not stop at the first wrap with this vin; if lastVws holds several, the
        // last one whose time is not earlier than gpsTime decides the position.
        for (VehicleWrap vw : lastVws) {
            if (TextUtils.equals(vin, vw.getVin())) {

                String lastGpsTime = vw.getGpsTime();

                // A missing or unparseable previous GPS time makes parse throw, which is caught
                // below and leaves the new position in place.
                try {
                    Date d1 = dateFormat.parse(gpsTime);
                    Date d2 = dateFormat.parse(lastGpsTime);
                    if (d1 != null && d2 != null) {
                        long differenceInMilliseconds = d1.getTime() - d2.getTime();
                        boolean newerThanLast = differenceInMilliseconds > 0;
                        // Example: new time 10:00:04 against a stored 10:00:05 gives -1000 ms, so
                        // the stored position is kept and a late packet cannot move the vehicle
                        // backwards; equal times also keep it.
                        if (!newerThanLast) {

                            resolvedLatLng = vw.getLatLng();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return resolvedLatLng;
    }

    /**
     * Every marker this helper adds, vehicle and fence alike; the tag object set with setObject
     * tells them apart and ties each marker to its wrap. Only changed on the main thread under
     * lock.
     */
    public final List<Marker> markers = new ArrayList<>();
    /**
     * Polygons of the current fence drawn as an area; removed and recreated on every fence
     * refresh.
     */
    public final List<Polygon> polygons = new ArrayList<>();

    /**
     * Set by executor tasks after changing vehicles or fences and cleared by applyPendingUpdates
     * once drawn, so repeated updates within one tick are drawn once.
     */
    public boolean vehicleDirty = false;
    public boolean fenceDirty = false;

    /**
     * One worker thread, so update tasks run in the order submitted and never overlap; a task
     * queued from inside another task runs after it finishes.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so both messages and everything posted here run on the UI thread,
     * where the map objects are changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Touch timeout: ten seconds after the last touch the flag is cleared and the
                // camera returns to the own vehicle.
                case FLAG_TOUCH_DELAY: {
                    touching = false;
                    moveCameraToCenter();
                    break;
                }
                // Sent by refreshTask each tick; skipping applyPendingUpdates while inactive keeps
                // the dirty flags set for a later tick.
                case FLAG_REFRESH_ELE_FENCE: {

                    if (active) {
                        applyPendingUpdates();
                    }

                    break;
                }
            }

            return true;
        }
    });

    // Re-posts itself at the next whole second and triggers a refresh each time.
    public final Runnable refreshTask = new Runnable() {

        // Example: at uptime 12345 ms, millis is 655 and the next run is at 13000; at exactly
        // 13000, millis is 1000, so the delay is never zero and the loop cannot spin. A refresh
        // message goes out on every run, the direct first call included.
        @Override
        public void run() {

            long innerTime = SystemClock.uptimeMillis();
            long millis = 1000 - (innerTime % 1000);
            long nextTime = innerTime + millis;
            handler.postAtTime(this, nextTime);
            handler.sendEmptyMessage(FLAG_REFRESH_ELE_FENCE);
        }
    };

    /**
     * Called both from executor tasks and from the touch timeout on the main thread; does nothing
     * until a centre has been set.
     */
    public final void moveCameraToCenter() {

        if (centerLatLng == null) {
            return;
        }
        // The centre is read on the calling thread; the camera is animated on the main thread.
        CameraPosition position = new CameraPosition(centerLatLng, 16, 45, 0);
        // The position uses zoom 16, tilt 45 and bearing 0, and the animation below plays it over
        // 300 ms with no callback.
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
        if (map == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                map.animateCamera(cameraUpdate, 300, null);
            }
        });

    }

    /**
     * Stops the refresh loop and any pending touch timeout, and shuts the executor down.
     */
    public void release() {

        // A null token removes every callback and message, so the refresh loop, a pending touch
        // timeout and any posted camera animation all stop.
        this.handler.removeCallbacksAndMessages(null);
        // shutdown lets queued tasks finish, but later calls to execute throw
        // RejectedExecutionException, so no update method may be called after release.
        executor.shutdown();
    }

    /**
     * Only gates drawing; updates keep arriving and marking data dirty while paused.
     */
    public void onPause() {
        this.active = false;
    }

    public void onResume() {
        this.active = true;
    }

    /**
     * Runs on the main thread from the tick and holds lock for the whole redraw, so the lists
     * cannot change halfway. Each flag is cleared only after its refresh returns, so a refresh
     * that throws leaves its flag set.
     */
    public final void applyPendingUpdates() {
        synchronized (lock) {
            if (vehicleDirty) {
                refreshVehicleMarkers();
                vehicleDirty = false;
            }
            if (fenceDirty) {
                refreshFenceMarkers();
                fenceDirty = false;
            }
        }
    }

    /**
     * Reconciles markers with vehicles in two passes: destroy vehicle markers whose wrap has no
     * equal in vehicles, then move or create markers for each wrap. Matching relies on
     * VehicleWrap.equals, so which markers survive a rebuilt list depends on how that compares
     * wraps.
     */
    public final void refreshVehicleMarkers() {

        Iterator<Marker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            Marker vm = iterator.next();
            Object metaObject = vm.getObject();
            // Fence markers are skipped here; refreshFenceMarkers manages them.
            if (!(metaObject instanceof MapMarkerVehicleWrapObject)) {
                continue;
            }
            MapMarkerVehicleWrapObject wo = (MapMarkerVehicleWrapObject) metaObject;
            MapMarkerType markerType = wo.getMapMarkerType();
            VehicleWrap vw = wo.getVehicleWrap();

            if (markerType == MapMarkerType.VEHICLE ||
                    markerType == MapMarkerType.BREATHE ||
                    markerType == MapMarkerType.CENTER_POINT) {
                boolean noExistVehicle = true;

                for (VehicleWrap it : vehicles) {
                    if (vw.equals(it)) {
                        noExistVehicle = false;
                        break;
                    }
                }
                if (noExistVehicle) {

                    // destroy takes it off the map and iterator.remove drops it from the list;
                    // both are needed so findVehicleMarker cannot return a marker that is no
                    // longer shown.
                    vm.destroy();
                    iterator.remove();

                }
            }
        }

        for (VehicleWrap vw : vehicles) {

            // Only the VEHICLE marker decides whether this vehicle already exists; its BREATHE and
            // CENTER_POINT companions are looked up separately.
            Marker vMarker = findVehicleMarker(MapMarkerType.VEHICLE, vw);

            boolean myVehicle = vw.isMyVehicle();
            LatLng nLatLng = vw.getLatLng();
            int direction = vw.getDirection();
            if (vMarker != null) {

                // The move lasts one second, the same as the tick, so a vehicle updated every tick
                // glides from point to point instead of jumping.
                long ms = 1000L;

                Animation transAnimation = new TranslateAnimation(nLatLng);
                transAnimation.setDuration(ms);
                transAnimation.setInterpolator(new LinearInterpolator());

                vMarker.setAnimation(transAnimation);
                vMarker.startAnimation();

                if (myVehicle) {
                    // The heading is applied only to the own vehicle, on update as well as on
                    // creation.
                    vMarker.setRotateAngle(direction);

                    Marker bMarker = findVehicleMarker(MapMarkerType.BREATHE, vw);
                    Marker cMarker = findVehicleMarker(MapMarkerType.CENTER_POINT, vw);
                    if (bMarker != null) {
                        // The halo's pulse is rebuilt together with the translation so it follows
                        // the vehicle and keeps pulsing: alpha 0.5 to 0 and scale 1 to 2 repeat
                        // forever while the move plays once.
                        AnimationSet enterAnimationSet = new AnimationSet(true);

                        Animation transEnterAnimation = new TranslateAnimation(nLatLng);
                        transEnterAnimation.setDuration(ms);

                        Animation alphaAnimation = new AlphaAnimation(0.5f, 0f);
                        alphaAnimation.setDuration(1000L);
                        alphaAnimation.setRepeatCount(Animation.INFINITE);
                        Animation scaleAnimation = new ScaleAnimation(1f, 2f, 1f, 2f);
                        scaleAnimation.setDuration(1000L);
                        scaleAnimation.setRepeatCount(Animation.INFINITE);

                        enterAnimationSet.addAnimation(transEnterAnimation);
                        enterAnimationSet.addAnimation(alphaAnimation);
                        enterAnimationSet.addAnimation(scaleAnimation);

                        enterAnimationSet.setInterpolator(new LinearInterpolator());

                        bMarker.setAnimation(enterAnimationSet);
                        bMarker.startAnimation();
                    }
                    if (cMarker != null) {

                        Animation transEnterAnimation = new TranslateAnimation(nLatLng);
                        transEnterAnimation.setDuration(ms);
                        transEnterAnimation.setInterpolator(new LinearInterpolator());

                        cMarker.setAnimation(transEnterAnimation);
                        cMarker.startAnimation();
                    }
                }
            } else {
                // New vehicle: the marker is built from the options stored in the wrap and tagged
                // with it, which lets later refreshes find it again.
                MarkerOptions vMarkerOption = vw.getMarkerOptions();

                Marker nMarker = map.addMarker(vMarkerOption);

                nMarker.setObject(new MapMarkerVehicleWrapObject(MapMarkerType.VEHICLE, vw));

                nMarker.setDraggable(false);
                nMarker.setClickable(false);

                markers.add(nMarker);

                // 我的车辆
                if (myVehicle) {

                    nMarker.setRotateAngle(direction);

                    // The halo and direction markers start at the marker's actual position and
                    // carry the same wrap, so the first pass removes all three together.
                    LatLng mp = nMarker.getPosition();

                    MarkerOptions eMarkerOptions = FenceMarkerFactory.createVehicleMarker(context, mp);
                    Marker eMarker = map.addMarker(eMarkerOptions);
                    eMarker.setObject(new MapMarkerVehicleWrapObject(MapMarkerType.BREATHE, vw));
                    eMarker.setClickable(false);

                    markers.add(eMarker);

                    MarkerOptions cMarkerOptions = FenceMarkerFactory.createVehicleDirectionMarker(context, mp);
                    Marker cMarker = map.addMarker(cMarkerOptions);
                    cMarker.setObject(new MapMarkerVehicleWrapObject(MapMarkerType.CENTER_POINT, vw));
                    cMarker.setClickable(false);

                    markers.add(cMarker);

                    //定义组合动画
                    AnimationSet enterAnimationSet = new AnimationSet(true);
                    //设置透明度
                    Animation alphaAnimation = new AlphaAnimation(0.5f, 0f);
                    alphaAnimation.setDuration(1000L);
                    alphaAnimation.setRepeatCount(Animation.INFINITE);
                    //设置缩放比例
                    Animation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);
                    scaleAnimation.setDuration(1000L);
                    scaleAnimation.setRepeatCount(Animation.INFINITE);
                    enterAnimationSet.addAnimation(alphaAnimation);
                    enterAnimationSet.addAnimation(scaleAnimation);
                    enterAnimationSet.setInterpolator(new LinearInterpolator());
                    eMarker.setAnimation(enterAnimationSet);
                    eMarker.startAnimation();
                }

            }
        }

    }

    /**
     * Linear scan returning the first marker whose tag has the given type and a wrap equal to
     * findVehicleWrap, or null; fence markers are scanned too.
     */
    public final Marker findVehicleMarker(MapMarkerType mapMarkerType, VehicleWrap findVehicleWrap) {
        for (Marker vm : markers) {

            Object metaObject = vm.getObject();
            if (!(metaObject instanceof MapMarkerVehicleWrapObject)) {
                continue;
            }
            MapMarkerVehicleWrapObject wo = (MapMarkerVehicleWrapObject) metaObject;
            MapMarkerType markerType = wo.getMapMarkerType();
            VehicleWrap vw = wo.getVehicleWrap();

            if (markerType == mapMarkerType && findVehicleWrap.equals(vw)) {

                return vm;
            }
        }
        return null;
    }

    /**
     * Same two-pass reconciliation as refreshVehicleMarkers for MARKER fences, but polygons are
     * not matched: all are removed and the current POLYGON fences added again on every fence
     * refresh.
     */
    public final void refreshFenceMarkers() {
        Iterator<Marker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            Marker vm = iterator.next();

            Object metaObject = vm.getObject();
            if (!(metaObject instanceof MapMarkerFenceWrapObject)) {
                continue;
            }
            MapMarkerFenceWrapObject wo = (MapMarkerFenceWrapObject) metaObject;
            MapMarkerType markerType = wo.getMapMarkerType();
            FenceWrap fw = wo.getFenceWrap();

            if (markerType == MapMarkerType.FENCE ||
                    markerType == MapMarkerType.FENCE_NAME) {

                boolean noExistFence = true;

                for (FenceWrap it : fences) {
                    if (fw.equals(it)) {
                        noExistFence = false;
                        break;
                    }
                }

                if (noExistFence) {

                    vm.destroy();
                    iterator.remove();

                }
            }

        }

        // clearPolygons only takes them off the map; the list is emptied separately so it holds
        // just the polygons added below.
        clearPolygons();
        polygons.clear();

        for (FenceWrap fw : fences) {

            FenceMapStyleType mapStyleType = fw.getFenceMapStyleType();

            // updateFences stores marker options for MARKER wraps and polygon options for POLYGON
            // wraps, leaving the other null, so each fence is drawn in one way only.
            if (mapStyleType == FenceMapStyleType.MARKER) {

                Marker fenceMarker = findFenceMarker(MapMarkerType.FENCE, fw);

                if (fenceMarker != null) {

                    // Existing fence: the fence marker and its name label are both moved to the
                    // position in the new options.
                    fenceMarker.setPosition(fw.getMarkerOptions().getPosition());

                    Marker fenceNameMarker = findFenceMarker(MapMarkerType.FENCE_NAME, fw);
                    if (fenceNameMarker != null) {
                        fenceNameMarker.setPosition(fw.getMarkerOptions().getPosition());
                    }

                } else {

                    // New fence: a fence marker plus a name label at the same spot, both tagged
                    // with the wrap so they are found and removed as a pair.
                    MarkerOptions markerOptions = fw.getMarkerOptions();

                    fenceMarker = map.addMarker(markerOptions);
                    fenceMarker.setObject(new MapMarkerFenceWrapObject(MapMarkerType.FENCE, fw));
                    fenceMarker.setClickable(false);
                    markers.add(fenceMarker);

                    MarkerOptions fenceNameMarkerOptions = FenceMarkerFactory.createFenceNameMarker(context, markerOptions.getPosition(), fw.getFenceName());
                    Marker fenceNameMarker = map.addMarker(fenceNameMarkerOptions);
                    fenceNameMarker.setObject(new MapMarkerFenceWrapObject(MapMarkerType.FENCE_NAME, fw));
                    fenceNameMarker.setClickable(false);
                    markers.add(fenceNameMarker);

                }

            }
            if (mapStyleType == FenceMapStyleType.POLYGON) {

                PolygonOptions polygonOptions = fw.getPolygonOptions();
                Polygon addPolygon = map.addPolygon(polygonOptions);
                polygons.add(addPolygon);
            }

        }
    }

    /**
     * Fence counterpart of findVehicleMarker: the first marker with the given type and an equal
     * wrap, or null.
     */
    public final Marker findFenceMarker(MapMarkerType mapMarkerType, FenceWrap findfw) {
        for (Marker vm : markers) {

            Object metaObject = vm.getObject();
            if (!(metaObject instanceof MapMarkerFenceWrapObject)) {
                continue;
            }
            MapMarkerFenceWrapObject wo = (MapMarkerFenceWrapObject) metaObject;
            MapMarkerType markerType = wo.getMapMarkerType();
            FenceWrap fw = wo.getFenceWrap();

            if (markerType == mapMarkerType && findfw.equals(fw)) {

                return vm;
            }
        }
        return null;
    }

    /**
     * Null entries are skipped; the list itself is left for the caller to clear.
     */
    public final void clearPolygons() {

        for (Polygon polygon : polygons) {
            if (polygon == null) {
                continue;
            }
            polygon.remove();
        }
    }

    /**
     * Pause and resume only toggle drawing; destroy stops the loop and the executor and
     * unregisters, after which this helper cannot be used again.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, Lifecycle.Event event) {

        if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            release();
            this.lifecycle.removeObserver(this);
        }
    }

    /**
     * Each touch event restarts a ten-second timeout; removing the pending message first means
     * only the last touch counts. Example: touches at 0 s and 7 s recenter at 17 s.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        touching = true;

        handler.removeMessages(FLAG_TOUCH_DELAY);
        handler.sendEmptyMessageDelayed(FLAG_TOUCH_DELAY, 10000L);
    }

    /**
     * Only moves the camera. It runs on the executor under lock, so it follows any update already
     * queued and sees its centre; immediate recenters even while the user touches the map,
     * otherwise a touch within the last ten seconds suppresses it.
     */
    public void scheduleVehicleRefresh(final boolean immediate) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {

                    if (immediate) {
                        moveCameraToCenter();
                    } else {
                        if (!touching) {
                            moveCameraToCenter();
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the vehicle list with one wrap per notice, and markers change at the next tick.
     * Direction is always 0 here, so headings come only from updateVehiclePosition.
     */
    public void updateVehicles(final String centerVin, final boolean isFull, final List<VehicleNotice> notices) {

        executor.execute(new Runnable() {
            @Override
            public void run() {

                synchronized (lock) {

                    // A null list leaves the previous vehicles and the dirty flag untouched; an
                    // empty list clears all vehicles.
                    if (notices == null) {
                        return;
                    }

                    // A copy of the old list is kept only so resolveLatLngForVin can compare GPS
                    // times after vehicles is cleared.
                    List<VehicleWrap> lastVws = new ArrayList<>(vehicles);

                    vehicles.clear();

                    for (VehicleNotice vn : notices) {

                        double latitude = vn.getLatitude();
                        double longitude = vn.getLongitude();
                        String gpsTime = vn.getGpsTime();

                        // The converted pair is read as latitude first, then longitude.
                        double[] nPosition = CoordinateTransform.wgs84ToGcj02(latitude, longitude);
                        LatLng nLatLng = new LatLng(nPosition[0], nPosition[1]);

                        String vin = vn.getVin();

                        nLatLng = resolveLatLngForVin(vin, nLatLng, gpsTime, lastVws);

                        // TextUtils.equals treats two nulls as equal, so with a null centerVin a
                        // notice without a vin is taken as the own vehicle.
                        String licensePlateNumber = vn.getLicensePlateNumber();

                        // 我的车辆
                        if (TextUtils.equals(centerVin, vin)) {

                            // Matching centerVin updates the camera target and the full flag. It
                            // does not move the camera; scheduleVehicleRefresh does that.
                            updateCenter(nLatLng, isFull);

                            addMyVehicleMarker(vin, nLatLng, gpsTime, licensePlateNumber, isFull, 0);

                        } else {

                            addVehicleMarker(vin, nLatLng, gpsTime, licensePlateNumber, 0);

                        }
                    }
                    lastVws.clear();

                    // Set even for an empty notice list, so the next tick removes every vehicle
                    // marker.
                    vehicleDirty = true;
                }
            }
        });
    }

    /**
     * Replaces the fence list only when updateTime is newer than the last accepted batch; an older
     * or equal batch, or a null time or list, is ignored. The fence with currentFenceId becomes a
     * POLYGON wrap from its outline, each other fence a MARKER wrap at its single point.
     */
    public void updateFences(final int currentFenceId, final String updateTime, final List<FenceNotice> notices) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {

                    if (updateTime == null) {
                        return;
                    }

                    if (notices == null) {
                        return;
                    }

                    if (!isNewerThanLast(updateTime)) {

                        return;
                    }

                    // Clearing happens only after every check has passed, so a rejected batch
                    // leaves the old fences on the map.
                    fences.clear();

                    for (FenceNotice fence : notices) {

                        int fenceId = fence.getFenceId();
                        String electricFenceName = fence.getElectricFenceName();
                        int waitingVehicleNums = fence.getWaitingVehicleNums();

                        if (fenceId == currentFenceId) {

                            List<FenceNotice.PositionListDTO> positionList = fence.getPositionList();

                            List<LatLng> positions = new ArrayList<>();

                            int electricFenceType = fence.getElectricFenceType();

                            // Each outline point is converted the same way as vehicle positions
                            // before the area options are built.
                            for (FenceNotice.PositionListDTO positionListDTO : positionList) {

                                double[] nPosition = CoordinateTransform.wgs84ToGcj02(positionListDTO.getLatitude(), positionListDTO.getLongitude());
                                LatLng nLatLng = new LatLng(nPosition[0], nPosition[1]);

                                positions.add(nLatLng);
                            }

                            PolygonOptions areaOptions = RouteAreaFactory.createAreaOptions(context, electricFenceType, positions);
                            FenceWrap fenceWrap = new FenceWrap(fenceId, FenceMapStyleType.POLYGON, waitingVehicleNums, electricFenceName, null, areaOptions);
                            fences.add(fenceWrap);

                        } else {
                            double[] nPosition = CoordinateTransform.wgs84ToGcj02(fence.getLatitude(), fence.getLongitude());
                            LatLng nLatLng = new LatLng(nPosition[0], nPosition[1]);

                            int electricFenceType = fence.getElectricFenceType();

                            MarkerOptions markerOptions = FenceMarkerFactory.createFenceMarker(context, nLatLng, electricFenceType, waitingVehicleNums);

                            FenceWrap fenceWrap = new FenceWrap(fenceId, FenceMapStyleType.MARKER, waitingVehicleNums, electricFenceName, markerOptions, null);
                            fences.add(fenceWrap);
                        }
                    }

                    // Recorded only after the list is rebuilt, so the next batch is compared with
                    // this one.
                    lastRefreshTime = updateTime;

                    fenceDirty = true;
                }
            }
        });
    }

    /**
     * Only stores the camera target and full flag; in this class it is called from updateVehicles
     * inside an executor task under lock.
     */
    public void updateCenter(LatLng latLng, boolean isFull) {
        centerLatLng = latLng;
        this.myVehicleFull = isFull;
    }

    /**
     * Replaces one vehicle's wrap with a fresh position and heading, without the GPS-time check
     * that updateVehicles applies. The own vehicle is recognised by the session's vehicle vin, not
     * by the centerVin given to updateVehicles.
     */
    public void updateVehiclePosition(final String vin, final String licensePlate, double latitude, double longitude, String gpsTime, final int direction) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {

                    Iterator<VehicleWrap> iterator = vehicles.iterator();
                    while (iterator.hasNext()) {

                        VehicleWrap posWrap = iterator.next();
                        String posVin = posWrap.getVin();
                        if (TextUtils.equals(vin, posVin)) {

                            // Every wrap with this vin is removed, so duplicates from an earlier
                            // list collapse into the single one added below.
                            iterator.remove();
                        }
                    }

                    double[] nPosition = CoordinateTransform.wgs84ToGcj02(latitude, longitude);
                    LatLng nLatLng = new LatLng(nPosition[0], nPosition[1]);

                    // Returning here or at the check below happens after the removal above and
                    // before vehicleDirty is set.
                    if (!UserSession.getInstance().hasToken()) {
                        return;
                    }
                    VehicleInfo vi = UserSession.getInstance().getVehicleInfo();
                    if (vi == null) {
                        return;
                    }
                    String myVehicleVin = vi.getVin();

                    if (!TextUtils.equals(vin, myVehicleVin)) {

                        addVehicleMarker(vin, nLatLng, gpsTime, licensePlate, direction);
                    } else {

                        // The own vehicle becomes the camera target and keeps the full flag last
                        // set by updateVehicles.
                        centerLatLng = nLatLng;

                        addMyVehicleMarker(vin, nLatLng, gpsTime, licensePlate, myVehicleFull, direction);

                        // Queued behind this task, so it recenters on the position just stored
                        // unless the user touched the map within the last ten seconds.
                        scheduleVehicleRefresh(false);
                    }

                    vehicleDirty = true;
                }
            }
        });
    }

    /**
     * Only appends a wrap to vehicles; refreshVehicleMarkers creates the marker, halo and
     * direction marker at the next tick. Callers must hold lock.
     */
    public final void addMyVehicleMarker(String vin, LatLng nLatLng, String gpsTime, String licensePlate, boolean isFull, int direction) {

        MarkerOptions option = FenceMarkerFactory.createVehicleTypeMarker(context, nLatLng, isFull);

        VehicleWrap vw = new VehicleWrap(vin, nLatLng, gpsTime, direction, true, isFull, option);
        vehicles.add(vw);
    }

    /**
     * Appends a wrap whose marker shows the licence plate, built with false where
     * addMyVehicleMarker passes true and isFull. Callers must hold lock.
     */
    public final void addVehicleMarker(String vin, LatLng nLatLng, String gpsTime, String licensePlate, int direction) {

        MarkerOptions option = FenceMarkerFactory.createLicensePlateMarker(context, nLatLng, licensePlate);

        VehicleWrap vw = new VehicleWrap(vin, nLatLng, gpsTime, direction, false, false, option);

        vehicles.add(vw);
    }

    /**
     * Message codes for handler; they only need to differ from each other.
     */
    private static final int FLAG_TOUCH_DELAY = 30086;
    private static final int FLAG_REFRESH_ELE_FENCE = 29829;

}
