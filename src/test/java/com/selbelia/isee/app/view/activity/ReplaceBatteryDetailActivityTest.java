/*
 * Opens a station detail from the list's first card and tests the choice of map app. The installed
 * package decides which entry of the chooser is drawn active and which is grey. A grey entry only
 * toasts. The active one starts a route intent built from a start point and the station's
 * coordinates. A second test shows the station row still closes the page after a failed route
 * search.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A station's detail and the choice of navigation app. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceBatteryDetailActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** The nearest station's card, its detail button tapped. */
    private ReplaceBatteryDetailActivity open() throws Exception {
        ReplaceBatteryListActivity list = ReplaceBatteryListActivityTest.open(standIn);
        list.viewPager.findViewById(R.id.detailButton).performClick();
        ReplaceBatteryDetailActivity detail = (ReplaceBatteryDetailActivity) StandInRule.openStarted();
        // Runs the work the detail screen posted while starting, before the screen is returned.
        ShadowLooper.idleMainLooper();
        return detail;
    }

    @Test
    public void navigatesToTheStationWithAnInstalledMapApp() throws Exception {
        // Registers the package with Robolectric's package manager so the screen treats that map
        // app as installed; the other map app stays absent.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        ReplaceBatteryDetailActivity detail = open(); // the route search finds no server: the page still shows
        String shown = StandInRule.textOf(detail);
        assertTrue(shown, shown.contains("充换电任务") && shown.contains("黄浦换电站"));

        StandInRule.clickText(detail.getWindow().getDecorView(), "换电");
        TextView gaodeText = StandInRule.latestDialog().findViewById(R.id.gaodeText);
        TextView baiduText = StandInRule.latestDialog().findViewById(R.id.baiduText);
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("请选择地图"));
        assertTrue(gaodeText.getCurrentTextColor() != Color.parseColor("#FF999999"));
        // The missing app's entry is drawn in grey #FF999999, and the installed one in any other
        // colour.
        assertEquals(Color.parseColor("#FF999999"), baiduText.getCurrentTextColor());

        // not installed: told so, and the choice stays open
        baiduText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("你尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The dialog stays open after the refused choice, since its other entry is still shown.
        assertTrue(gaodeText.isShown());

        gaodeText.performClick();
        ShadowLooper.idleMainLooper();
        Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        String uri = nav.getData().toString();
        // The destination 31.22, 121.49 is the nearest station's coordinates as given, without the
        // GCJ-02 conversion the list test applies before comparing marker positions.
        assertTrue(uri, uri.startsWith("amapuri://route/plan/") && uri.contains("slat=31.2304&slon=121.4737")
                && uri.contains("dlat=31.22&dlon=121.49") && uri.contains("t=0"));
    }

    @Test
    public void tappingTheStationGoesBack() throws Exception {
        ReplaceBatteryDetailActivity detail = open();
        // A null result with an IO exception code stands for a failed search; the station row must
        // still close the page afterwards.
        detail.onTruckRouteSearched(null, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION); // the route search failed: the page stays
        detail.findViewById(R.id.layout_replaceBatteryStation).performClick();
        assertTrue(detail.isFinishing());
    }
}
