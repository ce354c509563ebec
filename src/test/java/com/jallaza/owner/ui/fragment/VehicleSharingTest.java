package com.jallaza.owner.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.jallaza.owner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Brokers;
import stub.server.Seed;
import stub.server.Topics;
import stub.server.VehicleRoutes;

/**
 * One vehicle shared by its owner (the master account) and a second driver. The app is one of them;
 * the stand-in plays the other (VehicleRoutes' driver and master steps). The owner uses the vehicle at first.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSharingTest {

    @Rule
    public final VehicleTab.Opened opened = new VehicleTab.Opened();
    private VehicleTab tab;

    /** The driver asks to use the vehicle the owner uses; the request waits for the master, who lets them. */
    @Test
    public void driverAsksAndTheMasterLetsThemUseTheVehicle() throws Exception {
        tab = driverTab();
        assertEquals(Seed.OWNER_NAME + " 正在使用车辆", tab.text(R.id.userTv));
        assertEquals(View.GONE, tab.view(R.id.controlLayout).getVisibility());
        apply();
        tab.waitFor(() -> tab.text(R.id.useVehicleTv).endsWith("S后重试"), 5000, "the countdown");
        assertTrue(!tab.view(R.id.useVehicleBt).isEnabled());

        VehicleRoutes.masterAnswers(Seed.OWNER_UUID, Seed.VEHICLE_UUID, Seed.DRIVER_UUID, "PASS");
        tab.waitForText(R.id.userTv, "本人 正在使用车辆");
        assertEquals("结束使用", tab.text(R.id.stopUseTv));
        assertTrue(tab.view(R.id.unLockVehicleIv).isEnabled());
    }

    /** No answer in 60 s: the timeout dialog; 联系主账号 dials the master after the phone permission. */
    @Test
    public void unansweredRequestTimesOutAndTheDriverPhonesTheMaster() throws Exception {
        tab = driverTab();
        apply();
        tab.idle(61000);
        Dialog dialog = waitForDialog("申请未回应");
        assertEquals(Seed.OWNER_NAME + "未回应您使用车辆 " + Seed.VEHICLE_PLATE + " 的申请", text(dialog, R.id.contentTv));
        tab.waitForText(R.id.useVehicleTv, "使用车辆");

        dialog.findViewById(R.id.leftBt).performClick();
        grantPermissionRequest("android.permission.CALL_PHONE");
        Intent dial = shadowOf(tab.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Seed.OWNER_MOBILE, dial.getDataString());
    }

    /** The master refuses: the refusal dialog; 重新申请 asks again, and this time the master lets the driver. */
    @Test
    public void refusedDriverAsksAgain() throws Exception {
        tab = driverTab();
        apply();
        VehicleRoutes.masterAnswers(Seed.OWNER_UUID, Seed.VEHICLE_UUID, Seed.DRIVER_UUID, "REJECT");
        Dialog dialog = waitForDialog("申请未通过");
        assertEquals(Seed.OWNER_NAME + "未通过您使用车辆 " + Seed.VEHICLE_PLATE + " 的申请", text(dialog, R.id.contentTv));
        assertEquals(Seed.OWNER_NAME + " 正在使用车辆", tab.text(R.id.userTv));

        dialog.findViewById(R.id.rightBt).performClick();
        tab.idle(1500);
        assertTrue(!dialog.isShowing());
        VehicleRoutes.masterAnswers(Seed.OWNER_UUID, Seed.VEHICLE_UUID, Seed.DRIVER_UUID, "PASS");
        tab.waitForText(R.id.userTv, "本人 正在使用车辆");
    }

    /**
     * The owner is asked by the driver and agrees; the driver then uses the vehicle, until the owner ends that
     * use (解除其使用).
     */
    @Test
    public void masterApprovesTheDriverAndThenEndsTheirUse() throws Exception {
        tab = ownerTab();
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, Topics.vehicleLoginApply(Seed.OWNER_UUID), 10000));
        VehicleRoutes.driverLogsIn(Seed.DRIVER_UUID, Seed.VEHICLE_UUID);
        Dialog dialog = waitForDialog("车辆使用申请");
        assertEquals(Seed.DRIVER_NAME + "申请使用车辆 " + Seed.VEHICLE_PLATE + " 是否同意申请？", text(dialog, R.id.contentTv));
        dialog.findViewById(R.id.leftBt).performClick();
        tab.waitForText(R.id.userTv, Seed.DRIVER_NAME + " 正在使用车辆");
        assertEquals("解除其使用", tab.text(R.id.stopUseTv));
        assertEquals(View.VISIBLE, tab.view(R.id.useVehicleBt).getVisibility());

        tab.click(R.id.stopUseTv);
        tab.enterPin(VehicleTab.PIN);
        tab.waitForText(R.id.userTv, "当前无人使用车辆");
        assertEquals(View.GONE, tab.view(R.id.stopUseTv).getVisibility());
    }

    /** The owner refuses the driver: the owner keeps using the vehicle. */
    @Test
    public void masterRefusesTheDriver() throws Exception {
        tab = ownerTab();
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, Topics.vehicleLoginApply(Seed.OWNER_UUID), 10000));
        VehicleRoutes.driverLogsIn(Seed.DRIVER_UUID, Seed.VEHICLE_UUID);
        waitForDialog("车辆使用申请").findViewById(R.id.rightBt).performClick();
        tab.idle(1500);
        assertEquals("本人 正在使用车辆", tab.text(R.id.userTv));
    }

    /** The owner stops using the vehicle (结束使用), then uses it again, granted at once. */
    @Test
    public void ownerStopsUsingTheVehicleAndUsesItAgain() {
        tab = ownerTab();
        assertEquals("结束使用", tab.text(R.id.stopUseTv));
        tab.click(R.id.stopUseTv);
        tab.enterPin(VehicleTab.PIN);
        tab.waitForText(R.id.userTv, "当前无人使用车辆");
        assertTrue(!tab.view(R.id.lockVehicleIv).isEnabled());

        tab.click(R.id.useVehicleBt);
        tab.enterPin(VehicleTab.PIN);
        tab.waitForText(R.id.userTv, "本人 正在使用车辆");
        assertTrue(tab.view(R.id.lockVehicleIv).isEnabled());
    }

    /** Use changes made by the others reach the driver's tab on the status topic: the owner takes the vehicle. */
    @Test
    public void driverSeesTheOwnerTakeTheVehicle() throws Exception {
        VehicleRoutes.driverLogsOut(Seed.OWNER_UUID, Seed.VEHICLE_UUID);
        tab = driverTab();
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, Topics.vehicleLoginStatus(Seed.DRIVER_UUID), 10000));
        assertTrue(!tab.text(R.id.userTv).endsWith("正在使用车辆"));
        VehicleRoutes.driverLogsIn(Seed.OWNER_UUID, Seed.VEHICLE_UUID);
        tab.waitForText(R.id.userTv, Seed.OWNER_NAME + " 正在使用车辆");
        assertEquals(View.VISIBLE, tab.view(R.id.useVehicleBt).getVisibility());
    }

    /** The approved use ends: 使用车辆 is enabled again, the countdown ended with the approval. */
    @Test
    public void driverCanAskAgainAfterAnApprovedUse() throws Exception {
        tab = driverTab();
        apply();
        VehicleRoutes.masterAnswers(Seed.OWNER_UUID, Seed.VEHICLE_UUID, Seed.DRIVER_UUID, "PASS");
        tab.waitForText(R.id.userTv, "本人 正在使用车辆");
        tab.click(R.id.stopUseTv);
        tab.enterPin(VehicleTab.PIN);
        tab.waitForText(R.id.userTv, "当前无人使用车辆");
        assertEquals("使用车辆", tab.text(R.id.useVehicleTv));
        assertTrue(tab.view(R.id.useVehicleBt).isEnabled());
    }

    /** The owner stops using the vehicle elsewhere: the driver's tab shows that nobody uses it. */
    @Test
    public void driverSeesTheOwnerLeaveTheVehicle() throws Exception {
        tab = driverTab();
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, Topics.vehicleLoginStatus(Seed.DRIVER_UUID), 10000));
        VehicleRoutes.driverLogsOut(Seed.OWNER_UUID, Seed.VEHICLE_UUID);
        tab.waitForText(R.id.userTv, "当前无人使用车辆");
    }

    /** Refused while nobody used the vehicle, the driver phones the master (联系主账号). */
    @Test
    public void driverRefusedWhileTheVehicleIsFreePhonesTheMaster() throws Exception {
        VehicleRoutes.driverLogsOut(Seed.OWNER_UUID, Seed.VEHICLE_UUID);
        tab = driverTab();
        apply();
        VehicleRoutes.masterAnswers(Seed.OWNER_UUID, Seed.VEHICLE_UUID, Seed.DRIVER_UUID, "REJECT");
        waitForDialog("申请未通过").findViewById(R.id.leftBt).performClick();
        grantPermissionRequest("android.permission.CALL_PHONE");
        assertEquals("tel:" + Seed.OWNER_MOBILE, shadowOf(tab.activity()).getNextStartedActivity().getDataString());
    }

    private VehicleTab driverTab() {
        return opened.open(Seed.DRIVER_MOBILE, Seed.DRIVER_PASSWORD);
    }

    private VehicleTab ownerTab() {
        return opened.open(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
    }

    /** The driver taps 使用车辆 and enters the PIN; the tab listens for the master's answer. */
    private void apply() throws InterruptedException {
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, Topics.vehicleLoginResult(Seed.DRIVER_UUID), 10000));
        tab.click(R.id.useVehicleBt);
        tab.enterPin(VehicleTab.PIN);
        tab.idle(1000);
    }

    private Dialog waitForDialog(String title) {
        tab.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && title.equals(text(dialog, R.id.dialog_title));
        }, 10000, "the dialog " + title);
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the app's permission request as a user allowing it in the system dialog. */
    private void grantPermissionRequest(String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(tab.activity()).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf(tab.activity().getApplication()).grantPermissions(request.requestedPermissions);
        tab.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        tab.idle(100);
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
