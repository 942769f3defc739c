/*
 * Builds AMap MarkerOptions for fence points and a vehicle on a map. Each method creates a custom
 * view, fills it, renders it into the marker icon with BitmapDescriptorFactory.fromView, and sets
 * the position, anchor, flatness and z-order. None of the markers can be dragged. The zIndex
 * values stack the layers as follows: fence names 0, fence points and plates 1, vehicle 2,
 * direction 3 and vehicle type icon 4. Higher layers draw over lower ones where they overlap.
 */
package app.map.overlay;

import android.content.Context;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskDetailLicensePlateNumberMarkerView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskDetailVehiclePointView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskDetailVehicleView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressFencePointNameView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressFencePointView;

public class FenceMarkerFactory {

    /**
     * 创建轨迹围栏点名称标识
     */
    public static MarkerOptions createFenceNameMarker(Context context, LatLng position, String name) {
        DispatchTaskInProgressFencePointNameView pointNameView = new DispatchTaskInProgressFencePointNameView(context);
        pointNameView.setName(name);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        // Anchor (0.5, 0) pins the top centre of the label to the position, so the name hangs
        // below the fence point marker, which is anchored at its bottom centre.
        markerOptions.anchor(0.5f, 0f);
        markerOptions.setFlat(false);
        markerOptions.draggable(false);
        markerOptions.zIndex(0);
        // The view is rendered into the icon here, so its name must be set before this call; later
        // changes to the view do not reach the marker.
        markerOptions.icon(BitmapDescriptorFactory.fromView(pointNameView));
        return markerOptions;
    }

    /**
     * 创建轨迹围栏点标识
     */
    public static MarkerOptions createFenceMarker(Context context, LatLng position, int fenceType, int waitingCount) {
        DispatchTaskInProgressFencePointView pointView = new DispatchTaskInProgressFencePointView(context);
        // Any fenceType other than 1, 3, 4 or 5 falls back to UPLOAD.
        DispatchTaskInProgressFencePointView.FencePointType fencePointType = DispatchTaskInProgressFencePointView.FencePointType.UPLOAD;
        // fenceType 3 and 4 both map to REPLACE_BATTERY; the same grouping picks the green polygon
        // colour in RouteAreaFactory.
        switch (fenceType) {
            case 1:
                fencePointType = DispatchTaskInProgressFencePointView.FencePointType.UPLOAD;
                break;
            case 3:
            case 4:
                fencePointType = DispatchTaskInProgressFencePointView.FencePointType.REPLACE_BATTERY;
                break;
            case 5:
                fencePointType = DispatchTaskInProgressFencePointView.FencePointType.DOWNLOAD;
                break;
        }
        pointView.setFencePoint(fencePointType, waitingCount);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        // The bottom-centre anchor makes the icon's lower edge point at the fence position.
        markerOptions.anchor(0.5f, 1f);
        markerOptions.setFlat(false);
        markerOptions.draggable(false);
        markerOptions.zIndex(1);
        markerOptions.icon(BitmapDescriptorFactory.fromView(pointView));
        return markerOptions;
    }

    /**
     * 创建轨迹车辆标识
     */
    public static MarkerOptions createVehicleMarker(Context context, LatLng position) {
        DispatchTaskDetailVehiclePointView vehicleView = new DispatchTaskDetailVehiclePointView(context);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.anchor(0.5f, 0.5f);
        // Flat markers lie on the map plane, so they turn and tilt with the map instead of facing
        // the screen.
        markerOptions.setFlat(true);
        markerOptions.draggable(false);
        markerOptions.zIndex(2);
        markerOptions.icon(BitmapDescriptorFactory.fromView(vehicleView));
        return markerOptions;
    }

    /**
     * 创建轨迹车辆方向标识
     */
    public static MarkerOptions createVehicleDirectionMarker(Context context, LatLng position) {
        // Builds the same view, anchor and flatness as createVehicleMarker; only zIndex 3 differs,
        // which places it above the vehicle point.
        DispatchTaskDetailVehiclePointView vehicleView = new DispatchTaskDetailVehiclePointView(context);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.setFlat(true);
        markerOptions.draggable(false);
        markerOptions.zIndex(3);
        markerOptions.icon(BitmapDescriptorFactory.fromView(vehicleView));
        return markerOptions;
    }

    /**
     * 创建轨迹车辆图标标识
     */
    public static MarkerOptions createVehicleTypeMarker(Context context, LatLng position, boolean isTractor) {
        DispatchTaskDetailVehicleView vehicleView = new DispatchTaskDetailVehicleView(context);
        // isTractor chooses between the tractor and dumper icons; this marker stays upright rather
        // than flat.
        if (isTractor) {
            vehicleView.setVehicle(R.mipmap.icon_vehicle_tractor_cat);
        } else {
            vehicleView.setVehicle(R.mipmap.icon_vehicle_dumper_cat);
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.setFlat(false);
        markerOptions.draggable(false);
        markerOptions.zIndex(4);
        markerOptions.icon(BitmapDescriptorFactory.fromView(vehicleView));
        return markerOptions;
    }

    /**
     * 创建轨迹车牌标识
     */
    public static MarkerOptions createLicensePlateMarker(Context context, LatLng position, String licensePlate) {
        DispatchTaskDetailLicensePlateNumberMarkerView licensePlateView = new DispatchTaskDetailLicensePlateNumberMarkerView(context);
        licensePlateView.setLicensePlate(licensePlate);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        // Uses the same bottom-centre anchor and zIndex 1 as the fence point marker, so the plate
        // sits above its position on the fence-point layer.
        markerOptions.anchor(0.5f, 1f);
        markerOptions.setFlat(false);
        markerOptions.draggable(false);
        markerOptions.zIndex(1);
        markerOptions.icon(BitmapDescriptorFactory.fromView(licensePlateView));
        return markerOptions;
    }
}
