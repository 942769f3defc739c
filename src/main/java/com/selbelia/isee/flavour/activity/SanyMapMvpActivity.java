/*
 * Hosts an AMap MapView inside the title page's content frame. The Bundle from onCreate is kept in
 * a field, so the map, created later in onContentInflated, can be handed the saved state. The map
 * is added to the frame first and the optional overlay layout is inflated after it, so the overlay
 * draws on top. Each lifecycle and memory callback is then forwarded to mapView; all of them
 * assume onContentInflated has already created it.
 */
package com.selbelia.isee.flavour.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import app.callback.BaseView;
import app.callback.Callbacks;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Title page whose content is a map with the page's own layout over it. The map view follows the
 * page's lifecycle; the overlay is inflated and onMapContentInflated runs before initPage.
 */
public abstract class SanyMapMvpActivity<M extends Callbacks, V extends BaseView, P extends BasePresenter<M, V>>
        extends SanyTitleMvpActivity<M, V, P> {

    public MapView mapView;
    private Bundle mapState;

    public abstract int getMapContentLayoutId();

    public abstract void onMapContentInflated();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept in a field because the map is created in onContentInflated, outside this method,
        // and still needs this state.
        mapState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentLayoutId() {
        // 0 makes SanyTitleMvpActivity skip inflation; the map added in onContentInflated is the
        // content instead.
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        // Not full screen, so the title bar gets a top padding of the status bar height.
        return false;
    }

    @Override
    public void onContentInflated() {
        mapView = new MapView(activity);
        mapView.onCreate(mapState);
        contentView.addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 地图之上的页面内容
        int mapContentLayoutId = getMapContentLayoutId();
        if (mapContentLayoutId != 0) {
            // Inflated after the map, so these views draw above it in the FrameLayout.
            getLayoutInflater().inflate(mapContentLayoutId, contentView, true);
        }
        onMapContentInflated();
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity, the reverse of onResume, where it resumes after.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the map adds its state to the same bundle the activity has already
        // filled.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
