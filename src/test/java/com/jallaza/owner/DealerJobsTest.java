package com.jallaza.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ServiceRoutes;

/** The service grid's dealers and service stations: the paged lists with distances, the keyword search, a detail. */
@RunWith(RobolectricTestRunner.class)
public class DealerJobsTest {

    private OwnerScreens screens;

    @Before
    public void serviceTab() {
        ServiceRoutes.reset();
        locatedAt(39.9090, 116.3975);
        screens = OwnerScreens.loggedIn();
        screens.tab(R.id.serviceTab);
    }

    /** 查找经销商: the first 20 dealers with their distance from the phone; pulling up at the end brings the rest. */
    @Test
    public void dealersComePagedWithTheirDistance() {
        Activity list = open(screens, "查找经销商");
        assertEquals("HotStationListActivity", list.getClass().getSimpleName());
        assertTrue(screens.shows("查找经销商"));
        RecyclerView items = list.findViewById(R.id.dealerItems);
        screens.waitFor(() -> count(items) == 20, 15000, "the first page");
        screens.waitForText("示例汽车东城区4S店");
        assertEquals("1.3 km", text(items.getChildAt(0), R.id.distanceTv));
        assertEquals("电话  010-60007919", text(items.getChildAt(0), R.id.phoneTv));
        pull(items, -1);
        screens.waitFor(() -> count(items) == 30, 15000, "the second page");
    }

    /** When the server fails, the list stays empty; pulling it down asks again. */
    @Test
    public void failedListIsAskedAgainByPullingDown() {
        ServiceRoutes.setDown(true);
        Activity list = open(screens, "查找服务站");
        RecyclerView items = list.findViewById(R.id.dealerItems);
        screens.app.idle(2000);
        assertEquals(0, count(items));
        ServiceRoutes.setDown(false);
        pull(items, 1);
        screens.waitFor(() -> count(items) == 20, 15000, "the first page");
    }

    /**
     * From the stations' list, the search finds stations by name (an empty field asks nothing and keeps the list); a
     * station's detail shows its services, and its phone opens the dialer.
     */
    @Test
    public void stationsSearchedByNameAndDetailed() {
        Activity list = open(screens, "查找服务站");
        ((ViewGroup) list.findViewById(R.id.mTitle)).getChildAt(2).performClick();
        Activity search = screens.follow();
        assertEquals("SearchDealerByKeyActivity", search.getClass().getSimpleName());
        RecyclerView items = search.findViewById(R.id.dealerItems);
        ((EditText) search.findViewById(R.id.search_et)).setText("浦东");
        screens.waitFor(() -> count(items) == 3, 15000, "the stations in 浦东");
        ((EditText) search.findViewById(R.id.search_et)).setText("");
        screens.app.idle(1000);
        assertEquals(3, count(items));

        screens.tap("示例汽车浦东新区服务站");
        Activity detail = screens.follow();
        assertTrue(screens.app.visibleTexts().containsAll(java.util.Arrays.asList("服务站详情", "示例汽车浦东新区服务站",
                "一般服务站", "维修电动车", "正在营业", "EV500,EV300")));
        detail.findViewById(R.id.phoneRoot).performClick();
        Intent dial = screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60126704", dial.getDataString());
    }

    /** Navigating to a dealer hands it to the AMap app, or says that the app is missing. */
    @Test
    public void dealerNavigationNeedsTheMapApp() {
        open(screens, "查找经销商");
        screens.waitForText("示例汽车东城区4S店");
        screens.tap("示例汽车东城区4S店");
        Activity detail = screens.follow();
        assertTrue(screens.shows("经销商详情"));
        detail.findViewById(R.id.naviRoot).performClick();
        screens.tap("高德地图");
        assertEquals("您尚未安装高德地图", toast());
        assertNull(screens.nextStarted());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        detail.findViewById(R.id.naviRoot).performClick();
        screens.tap("高德地图");
        Intent navigate = screens.nextStarted();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("amapuri://route/plan/?")
                && navigate.getDataString().contains("dname=示例汽车东城区4S店"));
    }

    // ---- what the user does and sees ----

    /** The phone's GPS fix (the location permission granted). */
    static void locatedAt(double lat, double lng) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Taps the service grid's item and follows to the screen it opens. */
    static Activity open(OwnerScreens screens, String item) {
        screens.tap(item);
        return screens.follow();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Scrolls the list to its end and pulls it up (direction -1), or pulls it down (1), as a finger does. */
    private void pull(RecyclerView list, int direction) {
        list.scrollToPosition(direction < 0 ? count(list) - 1 : 0);
        screens.app.idle(300);
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + direction * i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + direction * 600, 0));
        screens.app.idle(300);
    }
}
