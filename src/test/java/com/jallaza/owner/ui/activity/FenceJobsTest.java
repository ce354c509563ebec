package com.jallaza.owner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.jallaza.owner.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.FenceRoutes;
import stub.server.Seed;
import stub.server.VehicleRoutes;

/** The e-fence jobs, from the service tab's 电子围栏. */
@RunWith(RobolectricTestRunner.class)
public class FenceJobsTest {

    private static final double LAT = 39.9088;
    private static final double LNG = 116.3975;
    private static final String TIANANMEN = "北京市东城区东长安街天安门";

    private FenceScreens app;

    @Before
    public void seedFences() {
        FenceRoutes.reset();
    }

    /** The personal tab pages through the owner's fences, 10 at a time; the company tab lists the company's. */
    @Test
    public void listsPersonalAndCompanyFences() {
        for (int i = 1; i <= 12; i++) {
            FenceScreens.addCircleFence("围栏" + i, LAT, LNG, 1000);
        }
        app = FenceScreens.fenceList();
        RecyclerView personal = app.list(10);
        assertEquals("围栏12|半径：1000米|未知地址", FenceScreens.rows(personal).get(0));
        personal.scrollBy(0, 100_000);
        app.waitFor("the second page", () -> personal.getAdapter().getItemCount() == 12);

        assertEquals(Collections.singletonList(FenceRoutes.ORG_FENCE_NAME), FenceScreens.rows(companyList()));
        assertFalse("only personal fences are added", ((FenceListActivity) app.top()).mAddBtn.isShown());
    }

    /** A driver with no vehicle bound gets the list too, of fences not limited to a vehicle: none. */
    @Test
    public void listsFencesWithNoVehicle() {
        VehicleRoutes.setShared(Seed.DRIVER_UUID, false);
        try {
            app = FenceScreens.fenceList(Seed.DRIVER_MOBILE, Seed.DRIVER_PASSWORD, false);
            app.list(0);
        } finally {
            VehicleRoutes.setShared(Seed.DRIVER_UUID, true);
        }
    }

    /** A circle fence: a name, the type, alarm on entering, the centre where the device is (500 m), saved. */
    @Test
    public void addsACircleFence() {
        app = FenceScreens.fenceList();
        openAdd();
        nameFence("家");
        choose(R.id.efence_type_content, "efence", R.id.circle);
        choose(R.id.efence_warn_type_content, "efence_warn_type", R.id.warn_type_in);
        FenceScreens.locatedAt(LAT, LNG);
        openArea();
        app.waitForText(R.id.center_point_address, TIANANMEN);
        assertEquals("500米", app.text(R.id.radius_tv));
        saveArea(TIANANMEN);
        app.click(R.id.done_tv);

        app.waitForScreen(FenceListActivity.class);
        assertEquals(Collections.singletonList("家|半径：500米|" + TIANANMEN), FenceScreens.rows(app.list(1)));
    }

    /**
     * Done stays off until every field is set; the area needs the type first; the district dialog's city header
     * waits for a province; the name must be given and of the allowed characters; a name the driver has already is
     * refused by the server, and the screen stays.
     */
    @Test
    public void addChecksItsFields() {
        FenceScreens.addCircleFence("家", LAT, LNG, 500);
        app = FenceScreens.fenceList();
        openAdd();
        app.clickRowOf(R.id.efence_effective_area_content);
        assertEquals("请先选择围栏类型", FenceScreens.toast());

        app.clickRowOf(R.id.efence_name_content);
        app.waitForScreen(AddEfenceNameActivity.class);
        app.click(R.id.done_tv);
        assertEquals("请输入围栏名称", FenceScreens.toast());
        app.type(R.id.name_et, "my home");
        app.click(R.id.done_tv);
        assertEquals("围栏名称只能包含中文、字母、数字、下划线和中划线，最多32个字符", FenceScreens.toast());
        app.type(R.id.name_et, "家");
        app.click(R.id.done_tv);
        app.waitForScreen(AddEfenceActivity.class);

        choose(R.id.efence_type_content, "efence", R.id.region);
        choose(R.id.efence_warn_type_content, "efence_warn_type", R.id.warn_type_in);
        assertFalse(app.top().findViewById(R.id.done_tv).isEnabled());
        app.clickRowOf(R.id.efence_effective_area_content);
        // the city header before any province is picked
        app.click(app.dialog("region").findViewById(R.id.city_tv));
        pickRegion("上海市");
        assertEquals("上海市", app.text(R.id.efence_effective_area_content));
        app.click(R.id.done_tv);
        app.waitFor("the server's answer", () -> "围栏名称已存在".equals(FenceScreens.toast()));
        assertTrue(app.top() instanceof AddEfenceActivity);
        assertEquals(Collections.singletonList("家"), FenceRoutes.fenceNames(Seed.OWNER_UUID));
    }

    /** The centre found by address: an empty keyword is refused, an unknown place finds nothing, a place found is the centre. */
    @Test
    public void findsTheCentreByAddress() {
        app = FenceScreens.fenceList();
        openAdd();
        choose(R.id.efence_type_content, "efence", R.id.circle);
        FenceScreens.locatedAt(LAT, LNG);
        openArea();
        app.waitForText(R.id.center_point_address, TIANANMEN);
        app.clickRowOf(R.id.center_point_address);
        app.waitForScreen(SearchCenterPointAddressActivity.class);
        app.click(R.id.search_btn);
        assertEquals("请输入中心点地址", FenceScreens.toast());
        search("火星基地");
        app.waitForText(R.id.empty_tv, "没有找到相关地址");
        search("外滩");
        RecyclerView results = app.list(1);
        assertEquals(Collections.singletonList("外滩|中山东一路"), FenceScreens.rows(results));
        app.click(results.getChildAt(0));

        app.waitForScreen(SetEfenceAreaActivity.class);
        assertEquals(31.239464, map().getCameraPosition().target.latitude, 1e-6);
        app.waitForText(R.id.center_point_address, "上海市黄浦区中山东一路外滩");
        saveArea("上海市黄浦区中山东一路外滩");
    }

    /** Before the device's location is known there is no centre to save; a place found is the centre. */
    @Test
    public void findsTheCentreBeforeTheDeviceIsLocated() {
        app = FenceScreens.fenceList();
        openAdd();
        choose(R.id.efence_type_content, "efence", R.id.circle);
        openArea();
        app.clickText("保存");
        assertEquals("需要设置gps", FenceScreens.toast());
        assertTrue(app.top() instanceof SetEfenceAreaActivity);
        app.clickRowOf(R.id.center_point_address);
        app.waitForScreen(SearchCenterPointAddressActivity.class);
        search("外滩");
        app.click(app.list(1).getChildAt(0));
        app.waitForScreen(SetEfenceAreaActivity.class);
        app.waitForText(R.id.center_point_address, "上海市黄浦区中山东一路外滩");
        saveArea("上海市黄浦区中山东一路外滩");
    }

    /** A circle fence's detail: its name, alarm, centre's address and radius, the map on its centre. */
    @Test
    public void showsAFence() {
        FenceScreens.addCircleFence("家", LAT, LNG, 1000);
        app = FenceScreens.fenceList();
        app.openFence("家", CircleEfenceDetailActivity.class);
        app.waitForText(R.id.center_point, TIANANMEN);
        assertEquals("家", app.text(R.id.title_tv));
        assertEquals("驶入围栏", app.text(R.id.warn_type));
        assertEquals("1000米", app.text(R.id.radius));
        AMap map = map();
        app.waitFor("the centre's marker", () -> !map.getMapScreenMarkers().isEmpty());
        assertEquals(LAT, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(14, map.getCameraPosition().zoom, 0);
    }

    /** Turning a fence off asks first; on again is sent at once. */
    @Test
    public void turnsAFenceOffAndOn() {
        String fence = FenceScreens.addCircleFence("家", LAT, LNG, 1000);
        app = FenceScreens.fenceList();
        app.openFence("家", CircleEfenceDetailActivity.class);
        switchFence("围栏已停用");
        assertEquals("家 IN off 1000m@39.9088,116.3975 1 vehicle(s)", FenceRoutes.describe(fence));

        app.click(R.id.efence_switch);
        app.waitFor("turned on", () -> "围栏已启用".equals(FenceScreens.toast()));
        assertEquals("家 IN on 1000m@39.9088,116.3975 1 vehicle(s)", FenceRoutes.describe(fence));
    }

    /** The spinners of turning a fence off and of changing its alarm close when the server has taken the change. */
    @Test
    public void spinnersCloseAfterTheChange() {
        FenceScreens.addRegionFence("单位", 110101);
        app = FenceScreens.fenceList();
        app.openFence("单位", RegionEfenceDetailActivity.class);
        switchFence("围栏已停用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.click(R.id.warn_type);
        Dialog warn = app.dialog("efence_warn_type");
        warn.findViewById(R.id.warn_type_out).performClick();
        app.click(warn.findViewById(R.id.done_btn));
        app.waitForText(R.id.warn_type, "驶出围栏");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A circle fence renamed, its alarm changed, its centre moved to the device and its radius to 2000 m. */
    @Test
    public void changesACircleFence() {
        String fence = FenceScreens.addCircleFence("家", 39.9834, 116.3159, 500);
        app = FenceScreens.fenceList();
        app.openFence("家", CircleEfenceDetailActivity.class);
        app.waitForText(R.id.name, "家");
        app.click(R.id.name);
        app.waitForScreen(ModifyEfenceNameActivity.class);
        app.type(R.id.name_et, "公司");
        app.click(R.id.done_tv);
        app.waitForScreen(CircleEfenceDetailActivity.class);
        assertEquals("公司", app.text(R.id.title_tv));

        app.click(R.id.warn_type);
        Dialog warn = app.dialog("efence_warn_type");
        warn.findViewById(R.id.warn_type_out).performClick();
        app.click(warn.findViewById(R.id.done_btn));
        app.waitForText(R.id.warn_type, "驶出围栏");

        FenceScreens.locatedAt(LAT, LNG);
        app.clickRowOf(R.id.radius);
        app.waitForScreen(SetEfenceAreaActivity.class);
        AMap map = map();
        app.waitFor("the map on the fence", () -> map.getCameraPosition().target.latitude == 39.9834);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LAT, LNG)));
        app.waitForText(R.id.center_point_address, TIANANMEN);
        ((SeekBar) app.top().findViewById(R.id.seekBar)).setProgress(1900);
        app.clickText("保存");
        app.waitForScreen(CircleEfenceDetailActivity.class);
        app.waitForText(R.id.radius, "2000米");
        assertEquals(TIANANMEN, app.text(R.id.center_point));
        assertEquals("公司 OUT on 2000m@39.9088,116.3975 1 vehicle(s)", FenceRoutes.describe(fence));
    }

    /** A region fence's detail draws its district; another district picked is saved and shown. */
    @Test
    public void changesARegion() {
        String fence = FenceScreens.addRegionFence("单位", 110101);
        app = FenceScreens.fenceList();
        app.openFence("单位", RegionEfenceDetailActivity.class);
        app.waitForText(R.id.region, "北京市北京城区东城区");
        AMap map = map();
        app.waitFor("the map on the district", () -> Math.abs(map.getCameraPosition().target.latitude - 39.917544) < 1e-6);

        app.clickRowOf(R.id.region);
        pickRegion("上海市", "上海城区", "浦东新区");
        app.waitForText(R.id.region, "上海市上海城区浦东新区");
        assertEquals("单位 IN on adcode 310115 1 vehicle(s)", FenceRoutes.describe(fence));
        app.waitFor("the map on the new district", () -> Math.abs(map.getCameraPosition().target.latitude - 31.245944) < 1e-6);
    }

    /** A fence is deleted from the list and from its detail, each after asking, and leaves the list. */
    @Test
    public void deletesFences() {
        FenceScreens.addCircleFence("家", LAT, LNG, 500);
        FenceScreens.addCircleFence("公司", LAT, LNG, 500);
        app = FenceScreens.fenceList();
        RecyclerView list = app.list(2);
        app.click(list.getChildAt(1).findViewById(R.id.del_btn));
        app.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.list(1);
        assertEquals(Collections.singletonList("公司"), FenceRoutes.fenceNames(Seed.OWNER_UUID));

        app.openFence("公司", CircleEfenceDetailActivity.class);
        app.click(R.id.delete_efence_btn);
        app.click(app.dialog("tag_delete_dialog").findViewById(R.id.ok));
        app.waitForScreen(FenceListActivity.class);
        app.list(0);
        assertEquals("围栏已删除", FenceScreens.toast());
        assertEquals(Collections.emptyList(), FenceRoutes.fenceNames(Seed.OWNER_UUID));
    }

    /** The fence's vehicle is taken off and saved; then found again by its ICCID, added and saved. */
    @Test
    public void choosesTheVehiclesOfAFence() {
        String fence = FenceScreens.addCircleFence("家", LAT, LNG, 500);
        app = FenceScreens.fenceList();
        app.openFence("家", CircleEfenceDetailActivity.class);
        app.waitForText(R.id.name, "家");
        openVehicles();
        RecyclerView vehicles = app.list(1);
        assertTrue(FenceScreens.rows(vehicles).get(0).contains(Seed.VEHICLE_PLATE));
        app.click(vehicles.getChildAt(0).findViewById(R.id.delete_btn));
        saveVehicles("家 已移出围栏");
        assertEquals("家 IN on 500m@39.9088,116.3975 0 vehicle(s)", FenceRoutes.describe(fence));

        openVehicles();
        app.clickText("添加车辆");
        app.waitForScreen(SelectEfenceSearchVehicleActivity.class);
        app.clickText("ICCID");
        search(Seed.VEHICLE_ICCID.substring(10));
        app.click(app.list(1).getChildAt(0).findViewById(R.id.delete_btn));
        app.top().onBackPressed();
        app.waitForScreen(SelectEfenceEffectiveVehiclesActivity.class);
        app.list(1);
        saveVehicles("家 已加入围栏");
        assertEquals("家 IN on 500m@39.9088,116.3975 1 vehicle(s)", FenceRoutes.describe(fence));
    }

    /** A search that finds no vehicle empties the list of the last search. */
    @Test
    public void vehicleSearchFindingNothingShowsNone() {
        FenceScreens.addCircleFence("家", LAT, LNG, 500);
        app = FenceScreens.fenceList();
        app.openFence("家", CircleEfenceDetailActivity.class);
        openVehicles();
        app.clickText("添加车辆");
        app.waitForScreen(SelectEfenceSearchVehicleActivity.class);
        search(Seed.VEHICLE_PLATE);
        app.list(1);
        search("沪Z99999");
        app.list(0);
    }

    /** The company's fence shows on the map, but the server refuses to turn it off. */
    @Test
    public void companyFencesCannotBeChanged() {
        app = FenceScreens.fenceList();
        app.click(companyList().getChildAt(0).findViewById(R.id.container));
        app.waitForScreen(PolygonEfenceDetailActivity.class);
        AMap map = map();
        app.waitFor("the map on the yard", () -> Math.abs(map.getCameraPosition().target.latitude - 39.90845) < 1e-6);
        switchFence("企业围栏不能修改");
        assertTrue(FenceRoutes.describe(FenceRoutes.ORG_FENCE_UUID).contains(" OUT on "));
    }

    private void openAdd() {
        app.click(R.id.add_btn);
        app.waitForScreen(AddEfenceActivity.class);
    }

    private void openArea() {
        app.clickRowOf(R.id.efence_effective_area_content);
        app.waitForScreen(SetEfenceAreaActivity.class);
    }

    /** 保存 on the area screen: back on the add screen, which shows the centre's address. */
    private void saveArea(String address) {
        app.clickText("保存");
        app.waitForScreen(AddEfenceActivity.class);
        assertEquals(address, app.text(R.id.efence_effective_area_content));
    }

    private void nameFence(String name) {
        app.clickRowOf(R.id.efence_name_content);
        app.waitForScreen(AddEfenceNameActivity.class);
        app.type(R.id.name_et, name);
        app.click(R.id.done_tv);
        app.waitForScreen(AddEfenceActivity.class);
        assertEquals(name, app.text(R.id.efence_name_content));
    }

    /** Opens the choice dialog of the row and takes the choice. */
    private void choose(int row, String tag, int choice) {
        app.clickRowOf(row);
        Dialog dialog = app.dialog(tag);
        dialog.findViewById(choice).performClick();
        app.click(dialog.findViewById(R.id.done_btn));
    }

    /** In the district dialog, the districts from the province down, then done. */
    private void pickRegion(String... names) {
        Dialog regions = app.dialog("region");
        for (String name : names) {
            app.clickText(regions, name);
        }
        app.click(regions.findViewById(R.id.done_btn));
    }

    private void search(String keyword) {
        app.type(R.id.search_et, keyword);
        app.click(R.id.search_btn);
    }

    /** The detail's switch tapped and its confirm dialog answered yes; waits for the toast. */
    private void switchFence(String toast) {
        Switch inUse = app.top().findViewById(R.id.efence_switch);
        app.waitFor("the fence on", inUse::isChecked);
        app.click(inUse);
        app.click(app.dialog("tag_switch_dialog").findViewById(R.id.ok));
        app.waitFor(toast, () -> toast.equals(FenceScreens.toast()));
    }

    private RecyclerView companyList() {
        app.clickText("企业围栏");
        RecyclerView company = ((FenceListActivity) app.top()).mFenceViewpager.getChildAt(1).findViewById(R.id.list_view);
        app.waitFor("the company's fence", () -> company.getAdapter().getItemCount() == 1);
        return company;
    }

    private void openVehicles() {
        app.clickText("生效车辆");
        app.waitForScreen(SelectEfenceEffectiveVehiclesActivity.class);
    }

    private void saveVehicles(String toast) {
        app.clickText("保存");
        app.waitForScreen(CircleEfenceDetailActivity.class);
        assertEquals(toast, FenceScreens.toast());
    }

    private AMap map() {
        return ((MapView) app.top().findViewById(R.id.map_view)).getMap();
    }
}
