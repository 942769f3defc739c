/*
 * Lists the logged-in user's battery-swap stations as swipeable cards in a ViewPager2 laid over a
 * map, with one marker per station. initPage asks the presenter to load stations for the session's
 * phone number, and showStations fills the card adapter and adds the markers. Selecting a card
 * animates the camera to that card's station. Station coordinates are converted from WGS-84 to
 * GCJ-02 each time before they are placed on the map.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.ReplaceBatteryAdapter;
import app.api.account.BatteryStationGateway;
import app.user.session.UserSession;
import app.recycler.LinearSpacingDecoration;
import app.util.CoordinateTransform;
import app.util.DisplayUtils;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.ReplaceBatteryStation;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.presenter.activity.ReplaceBatteryListPresenter;
import com.selbelia.isee.app.widget.replaceBattery.ReplaceBatteryFencePointView;
import com.selbelia.isee.flavour.activity.SanyMapMvpActivity;

import java.util.List;

public class ReplaceBatteryListActivity extends SanyMapMvpActivity<BatteryStationGateway, ReplaceBatteryListActivity, ReplaceBatteryListPresenter> {

    public ViewPager2 viewPager;
    public ReplaceBatteryAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ReplaceBatteryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // 按登录手机号加载换电站
        loadStations();
    }

    @Override
    public void onMapContentInflated() {
        viewPager = findViewById(R.id.vp_battery);
        adapter = new ReplaceBatteryAdapter();
        // Adds 8 dp of spacing between the cards.
        viewPager.addItemDecoration(new LinearSpacingDecoration((int)DisplayUtils.dp2px(activity, 8), 0, false));
        viewPager.setAdapter(adapter);

        // ViewPager2 keeps its pages in an inner RecyclerView at child index 0. Turning off
        // clipping and adding 28 dp of side padding lets the neighbouring cards show at both
        // edges.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        int padding = (int) DisplayUtils.dp2px(activity, 28);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                List<ReplaceBatteryStation> stations = adapter.getItems();
                // With no items there is no station to centre on. Otherwise position indexes the
                // adapter's current list, so card 2 moves the camera to stations.get(2).
                if (stations.isEmpty()) {
                    return;
                }

                ReplaceBatteryStation station = stations.get(position);
                double[] coordinate = CoordinateTransform.wgs84ToGcj02(station.getStationLatitude(), station.getStationLongitude());
                LatLng latLng = new LatLng(coordinate[0], coordinate[1]);
                // The camera position uses the station as target, zoom 16, tilt 45 and bearing 0;
                // the move is animated over 300 ms with no completion callback.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 45, 0));
                getMap().animateCamera(cameraUpdate, 300, null);
            }
        });
    }

    @Override
    public int getMapContentLayoutId() {
        return R.layout.activity_replace_battery;
    }

    @Override
    public ReplaceBatteryListPresenter createPresenter() {
        return new ReplaceBatteryListPresenter(this, getLifecycle());
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public CharSequence getPageTitle() {
        return "换电站列表";
    }

    /**
     * No request is made without a session token or without token user info, so the list stays
     * empty. The phone number is passed on unchecked.
     */
    public final void loadStations() {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }

        TokenUserInfo userInfo = UserSession.getInstance().getTokenInfo();
        if (userInfo == null) {
            return;
        }

        String phone = userInfo.getPhone();
        getPresenter().loadStations(phone);
    }

    /**
     * 显示换电站列表
     */
    public void showStations(List<ReplaceBatteryStation> stations) {
        // Calls that arrive before onMapContentInflated has created the pager and adapter are
        // ignored, and so is a null list. An empty list still reaches replaceItems and clears the
        // cards.
        if (viewPager == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        if (stations == null) {
            return;
        }

        adapter.replaceItems(stations);
        if (stations.isEmpty()) { // 根本没有换电站可显示
            return;
        }

        viewPager.setCurrentItem(0);
        // The empty case has already returned, so the size is at least 1, which
        // setOffscreenPageLimit accepts. For example, 5 stations give a limit of 5, and every
        // card's page stays alive.
        viewPager.setOffscreenPageLimit(stations.size());
        for (ReplaceBatteryStation station : stations) {
            // 在地图上添加换电站marker
            double[] coordinate = CoordinateTransform.wgs84ToGcj02(station.getStationLatitude(), station.getStationLongitude());
            LatLng latLng = new LatLng(coordinate[0], coordinate[1]);
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.draggable(false);
            ReplaceBatteryFencePointView.FencePointType type = ReplaceBatteryFencePointView.FencePointType.REPLACE_BATTERY;
            // Each marker gets a fresh fence-point view of the swap-station type, which fromView
            // renders into the marker bitmap.
            ReplaceBatteryFencePointView pointView = new ReplaceBatteryFencePointView(activity);
            pointView.setData(type);
            options.icon(BitmapDescriptorFactory.fromView(pointView));
            // The markers ignore taps, so a station can only be chosen by swiping the cards.
            getMap().addMarker(options).setClickable(false);
        }
    }

}
