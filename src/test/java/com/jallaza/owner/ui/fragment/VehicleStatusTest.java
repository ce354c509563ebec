package com.jallaza.owner.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.jallaza.owner.R;
import com.jallaza.owner.ui.activity.RemoteOprHistoryActivity;
import com.jallaza.owner.ui.activity.VehicleExceptionActivity;
import com.jallaza.owner.ui.activity.VehicleLocationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Seed;
import stub.server.VehicleRoutes;

/** The vehicle tab's status card, its load states, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class VehicleStatusTest {

    /**
     * Owns the tab's setup for each test; every test fills tab itself, because the account differs
     * from test to test.
     */
    @Rule
    public final VehicleTab.Opened opened = new VehicleTab.Opened();
    private VehicleTab tab;

    /** The owner sees the seeded vehicle's card, and it follows what the vehicle reports on the real-time topic. */
    @Test
    public void statusCardShowsTheVehicleAndFollowsItsReports() {
        // Each value below comes from the seeded vehicle. The card is read straight after open,
        // with no wait.
        tab = opened.open(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        assertEquals(Seed.VEHICLE_PLATE, tab.text(R.id.vehicleCountTv));
        assertEquals("剩余电量: 80%", tab.text(R.id.batteryEnduranceTv));
        assertEquals("320", tab.text(R.id.distanceToEmptyTv));
        assertEquals("车内温度24.5°C", tab.text(R.id.airconditonTv));
        assertEquals("车门已锁，车窗已关，后备箱已关，天窗已关", tab.text(R.id.controlTv));
        assertEquals("未预约", tab.text(R.id.chargeTv));
        assertEquals(" 车辆：0项异常状态", tab.text(R.id.warningTv));
        assertEquals("本人 正在使用车辆", tab.text(R.id.userTv));

        // Reports trunk open and bulb on, then waits for the control text to change. Only the
        // trunk's part of the text changes; doors, windows and sunroof keep their seeded state.
        tab.vehicleReportsUntil("{\"trunkOpenStatus\": true, \"bulbStatus\": true}",
                () -> tab.text(R.id.controlTv).equals("车门已锁，车窗已关，后备箱未关，天窗已关"), "the reported trunk");
        // Two fields were reported but the count reads 1, so not every reported field counts as an
        // abnormal state.
        assertEquals(" 车辆：1项异常状态", tab.text(R.id.warningTv));
    }

    /** No vehicle bound: the empty text; the service down: the network error; 刷新 loads again each time. */
    @Test
    public void emptyAndErrorStatesLoadAgainOnRefresh() {
        // With sharing off, the driver has no vehicle, so the load ends in the empty text rather
        // than a card.
        VehicleRoutes.setShared(Seed.DRIVER_UUID, false);
        tab = opened.show(Seed.DRIVER_MOBILE, Seed.DRIVER_PASSWORD);
        tab.waitForText(R.id.refreshBt, "暂无数据...");

        // Sharing is on again but the service is down: the refresh fails, shows the network text
        // and raises a toast.
        VehicleRoutes.setShared(Seed.DRIVER_UUID, true);
        VehicleRoutes.setUnavailable(true);
        tab.click(R.id.refreshBt);
        tab.waitForText(R.id.refreshBt, "网络异常...");
        assertEquals(View.VISIBLE, tab.view(R.id.emptyView).getVisibility());
        assertEquals("服务暂不可用，请稍后重试", VehicleTab.toast());

        VehicleRoutes.setUnavailable(false);
        tab.click(R.id.refreshBt);
        // With both flags cleared, the same refresh button loads the card. The owner still uses
        // the vehicle, so the driver sees the owner's name.
        tab.waitFor(() -> tab.view(R.id.emptyView).getVisibility() == View.GONE, 10000, "the vehicle loaded");
        assertEquals(Seed.VEHICLE_PLATE, tab.text(R.id.vehicleCountTv));
        assertEquals(Seed.OWNER_NAME + " 正在使用车辆", tab.text(R.id.userTv));
    }

    /** The location row opens the map with the vehicle's marker at its place. */
    @Test
    public void locationRowShowsTheVehicleOnTheMap() {
        tab = opened.open(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        // The address comes after the card, so it is awaited before the row is tapped.
        tab.waitFor(() -> tab.text(R.id.locationTv).startsWith("北京市"), 10000, "the address");
        tab.click(R.id.locationLayout);
        VehicleLocationActivity map = tab.next(VehicleLocationActivity.class);
        // The marker and the camera are both compared with the point passed in the intent. The
        // 0.05 tolerance then checks that point against the seeded place.
        LatLng place = map.getIntent().getParcelableExtra("LatLng");
        AMap aMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        assertEquals(1, aMap.getMapScreenMarkers().size());
        assertEquals(place, aMap.getMapScreenMarkers().get(0).getPosition());
        assertEquals(place, aMap.getCameraPosition().target);
        assertEquals(39.9, place.latitude, 0.05);
        assertEquals(116.4, place.longitude, 0.05);
    }

    /** The warning row opens the condition details, which follow the vehicle's reports. */
    @Test
    public void warningRowShowsTheConditionDetailsLive() {
        tab = opened.open(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        tab.click(R.id.warningLayout);
        VehicleExceptionActivity details = tab.next(VehicleExceptionActivity.class);
        assertEquals("小灯:\u00a0 已关", text(details, R.id.bulb_status_tv));
        assertEquals("前舱盖:\u00a0 已关", text(details, R.id.hood_status_tv));
        assertEquals("车门:\u00a0 已关", text(details, R.id.door_status_tv));
        assertEquals("车窗:\u00a0 已关", text(details, R.id.window_status_tv));
        assertEquals("TF卡:\u00a0 正常", text(details, R.id.sd_status_tv));
        assertEquals("250.0 Kpa", text(details, R.id.driver_top_tire_tv));

        // Only the driver's front tyre changes, to 180.0 with a LOW warning. The other three tyres
        // stay at 250.0 and NORMAL, so only one row should change.
        tab.vehicleReportsUntil("{\"bulbStatus\": true, \"tfStatus\": \"NOT_INSERT\","
                + " \"tyrePressure\": {\"tireStatusDriver\": 180.0, \"tireStatusDriverRear\": 250.0,"
                + " \"tireStatusPassenger\": 250.0, \"tireStatusPassengerRear\": 250.0},"
                + " \"tyrePreWarning\": {\"tirePreWarningDriver\": \"LOW\", \"tirePreWarningDriverRear\": \"NORMAL\","
                + " \"tirePreWarningPassenger\": \"NORMAL\", \"tirePreWarningPassengerRear\": \"NORMAL\"}}",
                () -> text(details, R.id.bulb_status_tv).equals("小灯:\u00a0 未关"), "the reported bulb");
        assertEquals("TF卡:\u00a0 未插卡", text(details, R.id.sd_status_tv));
        assertEquals("180.0 Kpa", text(details, R.id.driver_top_tire_tv));
        // An ARGB int compared with the warned tyre's text color.
        assertEquals(0xffff2d48, ((TextView) details.findViewById(R.id.driver_top_tire_tv)).getCurrentTextColor());
    }

    /** The record row lists the vehicle's remote operations, newest first, ten a page and more on scrolling. */
    @Test
    public void recordRowListsTheRemoteOperationsPageByPage() {
        tab = opened.open(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        // Twelve operations, the last one FIND_CAR. Newest first, row 0 is 一键寻车, and twelve fill
        // one page of ten plus a second page of two.
        VehicleRoutes.controlledElsewhere(Seed.OWNER_UUID, Seed.VEHICLE_UUID, "LOCK_DOOR", "UNLOCK_DOOR",
                "FIND_CAR", "LOCK_DOOR", "UNLOCK_DOOR", "FIND_CAR", "LOCK_DOOR", "UNLOCK_DOOR", "FIND_CAR",
                "LOCK_DOOR", "UNLOCK_DOOR", "FIND_CAR");
        tab.idle(1500);
        tab.click(R.id.moreControlIv);
        tab.click(R.id.recordLayout);
        RemoteOprHistoryActivity history = tab.next(RemoteOprHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.list_view);
        // The adapter's count is awaited, not the child views, since the page arrives from the
        // server.
        tab.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000, "the first page");
        assertEquals("一键寻车", ((TextView) list.getChildAt(0).findViewById(R.id.opr_name_tv)).getText().toString());
        assertEquals(Seed.OWNER_NAME, ((TextView) list.getChildAt(0).findViewById(R.id.user_name_tv)).getText().toString());
        // Scrolling well past the end of the list asks for the next page, so the count grows from
        // 10 to 12.
        list.scrollBy(0, 10000);
        tab.waitFor(() -> list.getAdapter().getItemCount() == 12, 10000, "the second page");
    }

    /**
     * Casts without a null check, so an id missing from the screen fails the test with an
     * exception.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
