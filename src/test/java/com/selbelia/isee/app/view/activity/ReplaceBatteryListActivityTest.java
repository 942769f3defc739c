/*
 * Opens the station list as a signed-in driver and checks the map through the MapRecorder shadow,
 * which records the markers added and the camera targets set. Stations appear nearest first, each
 * as a marker and a card. Moving the card pager moves the camera to that card's station.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;
import com.selbelia.isee.app.MapRecorder;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.util.CoordinateTransform;

/** The battery-swap stations as map markers and cards; a swiped card moves the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapRecorder.class)
public class ReplaceBatteryListActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Opens the station list as the task screen's 更换电池 and the charge prompts do. */
    static ReplaceBatteryListActivity open(StandInRule standIn) throws Exception {
        standIn.signIn("13800000001", "Driver123");
        // Starts the list from a bare activity through its static start method, then takes the
        // started screen from the recorded intent.
        ReplaceBatteryListActivity.start(Robolectric.setupActivity(Activity.class));
        ReplaceBatteryListActivity page = (ReplaceBatteryListActivity) StandInRule.openStarted();
        StandInRule.waitUntil(() -> StandInRule.textOf(page).contains("徐汇换电站"));
        return page;
    }

    static void assertAt(double lat, double lng, LatLng at) {
        // Expected positions are given in WGS84 and converted to GCJ-02 before comparing, since
        // markers and camera targets hold converted values; 1e-6 degrees allows for rounding.
        double[] gcj = CoordinateTransform.wgs84ToGcj02(lat, lng);
        assertEquals(gcj[0], at.latitude, 1e-6);
        assertEquals(gcj[1], at.longitude, 1e-6);
    }

    @Test
    public void showsStationsNearestFirstAndFollowsTheSwipedCard() throws Exception {
        ReplaceBatteryListActivity page = open(standIn);
        String shown = StandInRule.textOf(page);
        assertTrue(shown, shown.contains("换电站列表") && shown.contains("黄浦换电站") && shown.contains("上海市浦东新区世纪大道 200 号"));
        assertTrue(shown.indexOf("黄浦换电站") < shown.indexOf("浦东换电站"));
        MapRecorder map = MapRecorder.of(page.getMap());
        assertEquals(3, map.markers.size());
        assertAt(31.2200, 121.4900, map.markers.get(0).getPosition());
        // Three stations give three markers: index 0 is the nearest and index 2 the last in that
        // order.
        assertAt(31.1900, 121.4370, map.markers.get(2).getPosition());

        page.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // Card 1 is the second-nearest station, and it is the camera's latest target that must be
        // at it.
        assertAt(31.2350, 121.5250, map.cameraTargets.get(map.cameraTargets.size() - 1));
    }
}
