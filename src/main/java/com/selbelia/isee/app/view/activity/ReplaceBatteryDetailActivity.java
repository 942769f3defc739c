/*
 * Shows one battery-swap station passed in through the launching Intent and lets the user navigate
 * from the car's position to that station in an external map app. start() packs the station as a
 * Parcelable extra, and loadStationFromIntent reads it back under the same key and hands it to the
 * detail view. Once the map content is inflated, the view's two click callbacks are wired to this
 * activity and an asynchronous truck route query is sent, whose answer comes back in
 * onTruckRouteSearched. Tapping the station goes back a page; tapping the replace action opens a
 * dialog for choosing the map app.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.ToastUtils;
import app.api.account.ReplaceBatteryDetailModel;
import app.ui.dialog.NavMapDialog;
import app.util.MapAppChecker;

import com.selbelia.isee.app.R;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.selbelia.isee.app.entity.comm.NavMapType;
import com.selbelia.isee.app.entity.result.ReplaceBatteryStation;
import com.selbelia.isee.app.presenter.activity.ReplaceBatteryDetailPresenter;
import com.selbelia.isee.app.widget.replaceBattery.ReplaceBatteryDetailView;
import com.selbelia.isee.flavour.activity.SanyMapMvpActivity;

public class ReplaceBatteryDetailActivity extends SanyMapMvpActivity<ReplaceBatteryDetailModel, ReplaceBatteryDetailActivity, ReplaceBatteryDetailPresenter>
        implements ReplaceBatteryDetailView.ReplaceBatteryClickListener, ReplaceBatteryDetailView.ReplaceBatteryStationClickListener,
        RouteSearch.OnTruckRouteSearchListener {

    public ReplaceBatteryDetailView batteryDetailView;
    public RouteSearch routeSearch;
    /**
     * Set only by loadStationFromIntent; it stays null when there is no Intent, and it is null
     * when the extra is absent.
     */
    public ReplaceBatteryStation station;

    /**
     * The extra key "ReplaceBatteryStation" must match the key read in loadStationFromIntent, or
     * the page opens with a null station.
     */
    public static void start(Context context, ReplaceBatteryStation station) {
        Intent intent = new Intent(context, ReplaceBatteryDetailActivity.class);
        intent.putExtra("ReplaceBatteryStation", station);
        context.startActivity(intent);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // 从启动参数中初始化换电站
        loadStationFromIntent();
    }

    @Override
    public void onMapContentInflated() {
        // The detail view reports taps through the two listener interfaces this activity
        // implements; a tap on the replace action carries its station into onReplaceBatteryClick.
        batteryDetailView = findViewById(R.id.view_battery_detail);
        batteryDetailView.setOnReplaceBatteryStationClickListener(this);
        batteryDetailView.setOnReplaceBatteryClickListener(this);

        // The RouteSearch constructor declares AMapException; the exception is only printed here,
        // which leaves routeSearch null for the check below.
        try {
            routeSearch = new RouteSearch(activity);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Without the route search (the map SDK refused it), the page shows the station alone.
        if (routeSearch == null) {
            return;
        }

        // The listener is registered before the query is sent, since the asynchronous result is
        // delivered only to the registered truck-route listener.
        routeSearch.setOnTruckRouteSearchListener(this);
        // Start, end, plate and truck figures are fixed literals here, not taken from the station
        // or the car, so every visit sends the same query.
        LatLonPoint start = new LatLonPoint(39.902896, 116.427920);
        LatLonPoint end = new LatLonPoint(39.894914, 116.322062);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        fromAndTo.setPlateNumber("A6BN05");
        fromAndTo.setPlateProvince("京");
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, 1, null, 4);
        query.setTruckAxis(6.0f); //车轴数
        query.setTruckHeight(3.9f); //车高
        query.setTruckWidth(3.0f); //车宽
        query.setTruckLoad(45.0f); //车货重量
        query.setTruckWeight(50f); //车重
        // Returns at once; the result and its error code arrive later in onTruckRouteSearched.
        routeSearch.calculateTruckRouteAsyn(query);// 异步路径规划

    }

    @Override
    public int getMapContentLayoutId() {
        return R.layout.activity_battery_detail;
    }

    @Override
    public ReplaceBatteryDetailPresenter createPresenter() {
        return new ReplaceBatteryDetailPresenter(this, getLifecycle());
    }

    @Override
    public void onStationClick() {
        // 点击当前换电站之后，退回前一个页面
        onBackPressed();
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public CharSequence getPageTitle() {
        return "充换电任务";
    }

    /**
     * With no Intent, both the station field and the view are left untouched; a missing extra
     * makes getParcelableExtra return null, and that null is passed to the view as is.
     */
    public final void loadStationFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        station = intent.getParcelableExtra("ReplaceBatteryStation");
        batteryDetailView.setReplaceBatteryStation(station);
    }

    @Override
    public void onReplaceBatteryClick(ReplaceBatteryStation batteryStation) {
        // 查看导航
        if (batteryStation == null) {
            return;
        }

        // The car is always the origin and the station the destination. The callback returns
        // false, after a toast, when the chosen map app is not installed, and true otherwise.
        NavMapDialog.showDialog(getSupportFragmentManager(), new NavMapDialog.NavMapSelectListener() {
            @Override
            public boolean onNavMapSelected(NavMapType type) {
                double carLat = batteryStation.getCarLatitude();
                double carLng = batteryStation.getCarLongitude();
                String carAddress = batteryStation.getCarAddress();
                double stationLat = batteryStation.getStationLatitude();
                double stationLng = batteryStation.getStationLongitude();
                String stationAddress = batteryStation.getStationAddress();
                // A type that matches none of the three cases launches nothing but still falls
                // through to return true.
                switch (type) {
                    case GAODE:
                        if (!MapAppChecker.isGaodeInstalled(activity)) {
                            ToastUtils.show("你尚未安装高德地图");
                            return false;
                        }

                        MapAppChecker.navigateByGaode(activity, carLat, carLng, carAddress, stationLat, stationLng, stationAddress);
                        break;
                    case BAIDU:
                        if (!MapAppChecker.isBaiduInstalled(activity)) {
                            ToastUtils.show("你尚未安装百度地图");
                            return false;
                        }

                        MapAppChecker.navigateByBaidu(activity, carLat, carLng, carAddress, stationLat, stationLng, stationAddress);
                        break;
                    case TENCENT:
                        if (!MapAppChecker.isTencentInstalled(activity)) {
                            ToastUtils.show("你尚未安装腾讯地图");
                            return false;
                        }

                        MapAppChecker.navigateByTencent(activity, carLat, carLng, carAddress, stationLat, stationLng, stationAddress);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int i) {
        // A failed search (no network, a refused key) brings its error code and no result.
        if (i != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        truckRouteRestult.toString();
    }
}
