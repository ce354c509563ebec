/*
 * Robolectric UI tests drive the owner app's vehicle tracking screen, its map hand-off and the
 * daily report's trips and route screens against seeded backend routes. Each test logs in through
 * the shared DrivingJobs helper, acts on views and waits for the screen to settle, because the
 * app's backend calls answer asynchronously. Simulated time is moved forward on the main looper,
 * so polling and the ten-minute auto-stop can be checked without real waiting. Route state is
 * reset both before and after every test, so a driver logged in by one test never reaches the
 * next.
 */
package com.jallaza.owner;

import static com.jallaza.owner.DrivingJobs.column;
import static com.jallaza.owner.DrivingJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.DrivingRoutes;
import stub.server.Seed;
import stub.server.VehicleRoutes;

/** Tracking, trips and routes, against the stand-in vehicle. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * One helper per test instance, since JUnit builds a new instance for each test; it holds the
     * login, tap and wait steps every test goes through.
     */
    private final DrivingJobs jobs = new DrivingJobs();

    @Before
    @After
    public void seed() {
        DrivingRoutes.reset();
        VehicleRoutes.reset();
    }

    /** Tracking shows where the vehicle is, polls it while on, and stops by itself after 10 minutes. */
    @Test
    public void trackVehicleLiveUntilAutoStop() {
        Activity track = trackScreen();
        View button = track.findViewById(R.id.trackBtn);
        button.performClick();
        jobs.waitFor(() -> text(button.getRootView(), R.id.trackBtn).equals("停止追踪"));
        // The upload time is read before the clock moves, so the next wait can tell that a fresh
        // position was fetched.
        String uploaded = text(track.getWindow().getDecorView(), R.id.uploadTimeTv);
        // Runs every main-looper task due within 5 seconds of simulated time, which lets at least
        // one poll fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        jobs.waitFor(() -> !text(track.getWindow().getDecorView(), R.id.uploadTimeTv).equals(uploaded));
        // 20 steps of 30 seconds make 600 seconds, past the ten-minute limit, so the stop task
        // comes due.
        for (int second = 0; second < 600; second += 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        jobs.waitFor(() -> text(track.getWindow().getDecorView(), R.id.trackBtn).equals("开始追踪"));
    }

    /** While another driver uses the vehicle the backend refuses tracking: its message shows and tracking stays off. */
    @Test
    public void trackingRefusedWhileAnotherDriverUsesTheVehicle() {
        // A driver logged into the vehicle and passed by the owner leaves it in use by someone
        // else; that is the state in which the backend refuses tracking.
        VehicleRoutes.driverLogsIn(Seed.DRIVER_UUID, Seed.VEHICLE_UUID);
        VehicleRoutes.masterAnswers(Seed.OWNER_UUID, Seed.VEHICLE_UUID, Seed.DRIVER_UUID, "PASS");
        Activity track = trackScreen();
        track.findViewById(R.id.trackBtn).performClick();
        jobs.waitFor(() -> "您当前未使用该车辆".equals(DrivingJobs.toast()));
        // Idling after the toast gives any late update a chance to flip the label before it is
        // checked.
        jobs.app.idle(500);
        assertEquals("开始追踪", text(track.getWindow().getDecorView(), R.id.trackBtn));
    }

    /** Navigation hands the vehicle's reported place to the map app that is installed, else says it is missing. */
    @Test
    public void navigateToTheVehicle() {
        Activity track = trackScreen();
        track.findViewById(R.id.navIv).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_gaode).performClick();
        // Robolectric's package manager starts with no map app installed, so this choice only
        // shows a toast.
        assertEquals("您尚未安装高德地图", DrivingJobs.toast());

        // Registers the Baidu package with the shadow package manager, so the app now finds it
        // installed.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        track.findViewById(R.id.navIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_baidu).performClick();
        // Robolectric records the started intent instead of launching it.
        Intent handOff = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", handOff.getPackage());
        String address = text(track.getWindow().getDecorView(), R.id.locationTv).substring("当前位置：".length());
        // The trailing & shows the name ends exactly where the shown address ends.
        assertTrue(handOff.getDataString(), handOff.getDataString().contains("latlng:39.9075,116.3913|name:" + address + "&"));
    }

    /** Yesterday's vehicle on the daily report opens its trips of that day, and a trip its route and figures. */
    @Test
    public void tripsOfTheDayAndOneTripsRoute() {
        View tab = jobs.loggedIn().tab(R.id.dataTab, "DriverDataFragment");
        FragmentActivity detail = (FragmentActivity) jobs.tap(tab.findViewById(R.id.driverDetailLayout));
        View daily = null;
        // When no fragment matches, daily stays null and the lookup below throws.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("DriverDetailDailyFragment")) {
                daily = fragment.getView();
            }
        }
        RecyclerView vehicles = daily.findViewById(R.id.recyclerView);
        jobs.waitFor(() -> vehicles.getAdapter().getItemCount() == 1);
        column(vehicles, R.id.plateTv); // lays the rows out
        // Without the layout pass above, getChildAt(0) would have no row to return.
        Activity trips = jobs.tap(vehicles.getChildAt(0));
        assertEquals("VehicleTracksActivity", trips.getClass().getSimpleName());
        // Yesterday by the device clock; with "M.d", the 5th of March becomes "3.5".
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertTrue(DrivingJobs.find(trips.getWindow().getDecorView(),
                new SimpleDateFormat("M.d").format(yesterday.getTime()) + "车辆行程") != null);
        RecyclerView list = trips.findViewById(R.id.recycler_view);
        jobs.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("08:05 北京市朝阳区望京街10号", "12:30 北京市海淀区中关村大街27号"),
                column(list, R.id.travelStartTv));

        // The second row is the 12:30 trip, whose start then heads the route screen.
        Activity route = jobs.tap(list.getChildAt(1));
        assertEquals("VehicleTrackDetailActivity", route.getClass().getSimpleName());
        View screen = route.getWindow().getDecorView();
        assertEquals(Arrays.asList("12:30 北京市海淀区中关村大街27号", "93", "21.8"),
                Arrays.asList(text(screen, R.id.startTv), text(screen, R.id.driveScoreTv), text(screen, R.id.mileageTv)));
        assertEquals(Arrays.asList("急减速", "超速"), column(route.findViewById(R.id.driverBadRecycler), R.id.labelTv));
        jobs.waitFor(() -> ((MapView) route.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size() == 2);
        assertEquals(2, ((MapView) route.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size());
    }

    /**
     * Logs in, opens tracking from the service list by its label, and waits until the vehicle's
     * address has loaded.
     */
    private Activity trackScreen() {
        Activity track = jobs.loggedIn().service("车辆追踪");
        assertEquals("TrackActivity", track.getClass().getSimpleName());
        // the address where the stand-in vehicle is parked
        jobs.waitFor(() -> text(track.getWindow().getDecorView(), R.id.locationTv).startsWith("当前位置：北京市"));
        return track;
    }
}
