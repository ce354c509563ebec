package com.jallaza.owner.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.core.model.entity.RemoteOperate;
import com.jallaza.core.model.entity.RemoteOprList;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.widget.VerticalControlBtn;
import com.jallaza.core.widget.timepicker.TimePickerDialog;
import com.jallaza.owner.R;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.param.AirConditionStatus;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Brokers;
import stub.server.Seed;
import stub.server.Topics;
import stub.server.VehicleRoutes;

/**
 * Remote control from the vehicle tab: the owner, who uses the vehicle, confirms each action with the
 * PIN; the stand-in vehicle carries the command out, the result shows in the message bar and the card shows the
 * vehicle's new state.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    @Rule
    public final VehicleTab.Opened opened = new VehicleTab.Opened();
    private VehicleTab tab;

    @Before
    public void ownerUsesTheSeededVehicle() throws Exception {
        tab = opened.open(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        // frames at their times, as on a device: the message bar stays on screen while it shows
        ShadowChoreographer.setPaused(true);
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, Topics.remoteControl(Seed.VEHICLE_VIN), 10000));
    }

    @Test
    public void unlockAndLockTheDoors() {
        control(R.id.unLockVehicleIv);
        tab.waitForTopMessage("解锁车门 成功");
        tab.waitFor(() -> tab.text(R.id.controlTv).startsWith("车门未锁"), 10000, "the unlocked doors");
        control(R.id.lockVehicleIv);
        tab.waitForTopMessage("上锁车门 成功");
        tab.waitFor(() -> tab.text(R.id.controlTv).startsWith("车门已锁"), 10000, "the locked doors");
    }

    @Test
    public void findTheCar() {
        control(R.id.findVehicleIv);
        tab.waitForTopMessage("一键寻车 成功");
    }

    @Test
    public void openAndCloseTheWindows() {
        VerticalControlBtn window = bodyControl(R.id.control_window_btn);
        window.performClick();
        tab.waitForTopMessage("打开车窗 成功");
        tab.waitFor(() -> tab.text(R.id.controlTv).contains("车窗未关"), 10000, "the open windows");
        window.performClick();
        tab.waitForTopMessage("关闭车窗 成功");
        tab.waitFor(() -> tab.text(R.id.controlTv).contains("车窗已关"), 10000, "the closed windows");
    }

    @Test
    public void openAndCloseTheTrunk() {
        VerticalControlBtn trunk = bodyControl(R.id.control_trunk_btn);
        trunk.performClick();
        tab.waitForTopMessage("打开后备箱 成功");
        tab.waitFor(() -> tab.text(R.id.controlTv).contains("后备箱未关"), 10000, "the open trunk");
        trunk.performClick();
        tab.waitForTopMessage("关闭后备箱 成功");
        tab.waitFor(() -> tab.text(R.id.controlTv).contains("后备箱已关"), 10000, "the closed trunk");
    }

    @Test
    public void openAndCloseTheSunroof() {
        VerticalControlBtn sunroof = bodyControl(R.id.control_dormer_btn);
        sunroof.performClick();
        tab.waitForTopMessage("打开天窗 成功");
        tab.waitFor(() -> tab.text(R.id.controlTv).endsWith("天窗未关"), 10000, "the open sunroof");
        sunroof.performClick();
        tab.waitForTopMessage("关闭天窗 成功");
        tab.waitFor(() -> tab.text(R.id.controlTv).endsWith("天窗已关"), 10000, "the closed sunroof");
    }

    /** Air-con on, then the temperature twice within the panel's 2 s: one command with the last temperature. */
    @Test
    public void airConditionOnAndItsTemperature() throws Exception {
        tab.click(R.id.moreControlIv);
        control(R.id.airConditonLayout);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("空调：已关", text(panel, R.id.status_tv));
        panel.findViewById(R.id.control_btn).performClick();
        tab.waitForTopMessage("空调控制 成功");
        tab.waitFor(() -> text(panel, R.id.status_tv).equals("空调：已开"), 10000, "the air-con on");

        assertTrue(panel.findViewById(R.id.add_temp_btn).isEnabled());
        panel.findViewById(R.id.add_temp_btn).performClick();
        tab.idle(1000);
        panel.findViewById(R.id.add_temp_btn).performClick();
        assertEquals("28°", text(panel, R.id.temp_tv));
        tab.idle(2100);
        tab.waitForTopMessage("空调控制 成功");
        AirConditionStatus air = ApiClient.vehicleManageApi().getVehicleCondition(Seed.VEHICLE_UUID).execute().body()
                .getVehicleCondition().getAirConditionStatus();
        assertEquals(28.0, air.getSetTemp(), 0.0);
        assertEquals(2, operations().size());
    }

    @Test
    public void seatHeatingOnAndOff() {
        tab.click(R.id.moreControlIv);
        control(R.id.hotSwitchCover);
        tab.waitForTopMessage("开启座椅加热 成功");
        tab.waitFor(() -> ((Switch) tab.view(R.id.hotSwitch)).isChecked(), 10000, "the seat heating on");
        control(R.id.hotSwitchCover);
        tab.waitForTopMessage("关闭座椅加热 成功");
        tab.waitFor(() -> !((Switch) tab.view(R.id.hotSwitch)).isChecked(), 10000, "the seat heating off");
    }

    @Test
    public void airPurifierOnAndOff() {
        tab.click(R.id.moreControlIv);
        control(R.id.pmSwitchCover);
        tab.waitForTopMessage("开启空气净化 成功");
        tab.waitFor(() -> ((Switch) tab.view(R.id.pmSwitch)).isChecked(), 10000, "the purifier on");
        control(R.id.pmSwitchCover);
        tab.waitForTopMessage("关闭空气净化 成功");
        tab.waitFor(() -> !((Switch) tab.view(R.id.pmSwitch)).isChecked(), 10000, "the purifier off");
    }

    /** A charge booked from in 10 minutes to in 2 hours, then cancelled. */
    @Test
    public void bookAndCancelCharging() {
        Dialog panel = chargePanel();
        Calendar start = inMinutes(10);
        Calendar end = inMinutes(120);
        assertEquals(null, pickTime(panel, R.id.start_time_panel, start));
        assertEquals(null, pickTime(panel, R.id.end_time_panel, end));
        assertTrue(panel.findViewById(R.id.save_reserve_btn).isClickable());
        panel.findViewById(R.id.save_reserve_btn).performClick();
        tab.waitForTopMessage("充电预约 成功");
        // the picker sets hours and minutes; the booking keeps the seconds of the moment the picker opened
        String window = DateUtil.formatDateTime(start.getTime()).substring(0, 16) + " - "
                + DateUtil.formatDateTime(end.getTime()).substring(0, 16);
        tab.waitFor(() -> tab.text(R.id.chargeTv).replaceAll(":\\d\\d(?= |$)", "").equals("已设置 " + window), 10000,
                "the booked window " + window);

        assertTrue(panel.findViewById(R.id.cancel_reserve_btn).isShown());
        panel.findViewById(R.id.cancel_reserve_btn).performClick();
        tab.waitForTopMessage("充电取消预约 成功");
        tab.waitForText(R.id.chargeTv, "未预约");
    }

    /** The booking window: at least 30 minutes long, ending within 24 hours, its start before its end. */
    @Test
    public void chargeBookingWindowRules() {
        Dialog panel = chargePanel();
        // the picker offers today and tomorrow: tomorrow at 23:59 is more than 24 hours away at any time of day but
        // 23:59 (in 25 hours would fall on the day after tomorrow after 23:00)
        Calendar tomorrowLate = inMinutes(24 * 60);
        tomorrowLate.set(Calendar.HOUR_OF_DAY, 23);
        tomorrowLate.set(Calendar.MINUTE, 59);
        assertEquals("预约结束时间不能大于当前时间24小时", pickTime(panel, R.id.end_time_panel, tomorrowLate));
        assertEquals(null, pickTime(panel, R.id.end_time_panel, inMinutes(60)));
        assertEquals("预约开始时间不能晚于结束时间", pickTime(panel, R.id.start_time_panel, inMinutes(90)));
        assertEquals("预约时长不能小于30分钟", pickTime(panel, R.id.start_time_panel, inMinutes(45)));
        assertEquals("预约开始时间不能早于当前时间", pickTime(panel, R.id.start_time_panel, inMinutes(-10)));
        assertTrue(!panel.findViewById(R.id.save_reserve_btn).isClickable());
        assertEquals(0, operations().size());
    }

    /** The vehicle does not answer: after 30 s the message bar says the command timed out. */
    @Test
    public void commandWithoutResultTimesOut() {
        VehicleRoutes.setOffline(Seed.VEHICLE_VIN, true);
        control(R.id.findVehicleIv);
        // the 30 s start when the app has the server's answer and waits for the result
        tab.waitFor(() -> VehicleFragment.getViewModelOf(tab.fragment).sendCommand("FIND_CAR"), 5000, "the command sent");
        tab.idle(1500);
        assertEquals("", tab.topMessage());
        tab.idle(30000);
        tab.waitForTopMessage("一键寻车 超时");
    }

    /** A command the vehicle refuses (it is moving): the message says it failed and the card keeps the state. */
    @Test
    public void refusedCommandShowsTheFailure() {
        VehicleRoutes.vehicleReports(Seed.VEHICLE_VIN, "{\"vehicleStatus\": \"RUNNING\", \"speed\": 42.0}");
        VerticalControlBtn trunk = bodyControl(R.id.control_trunk_btn);
        trunk.performClick();
        tab.waitForTopMessage("打开后备箱 失败");
        assertTrue(tab.text(R.id.controlTv).contains("后备箱已关"));
        assertTrue(trunk.isEnabled());
    }

    /** A wrong PIN sends nothing. */
    @Test
    public void wrongPinSendsNoCommand() {
        tab.click(R.id.unLockVehicleIv);
        tab.enterPin("135790");
        tab.idle(2000);
        assertEquals("", tab.topMessage());
        assertEquals(0, operations().size());
        assertTrue(tab.text(R.id.controlTv).startsWith("车门已锁"));
    }

    /** The PIN dialog closed without a PIN: the seat heating switch stays off. */
    @Test
    public void cancelledSeatHeatingKeepsItsSwitch() {
        tab.click(R.id.moreControlIv);
        tab.click(R.id.hotSwitchCover);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        tab.idle(500);
        assertTrue(!((Switch) tab.view(R.id.hotSwitch)).isChecked());
    }

    /** The air-con timer: 30 minutes picked in the panel's timer row go with the air-con command. */
    @Test
    public void airConditionTimer() {
        tab.click(R.id.moreControlIv);
        control(R.id.airConditonLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.timeTv).performClick();
        tab.idle(100);
        RecyclerView durations = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        durations.getChildAt(1).performClick();
        tab.idle(2100);
        tab.waitForTopMessage("空调控制 成功");
        assertTrue(operations().get(0).getOriginParam().contains("\"durationValue\":30"));
    }

    /** Taps the control and confirms with the PIN. */
    private void control(int id) {
        tab.click(id);
        tab.enterPin(VehicleTab.PIN);
        // the PIN field hands the PIN on when its pop-in animation ends
        tab.idle(500);
    }

    /** Opens the body-control dialog (车身控制, after the PIN) and returns its button. */
    private VerticalControlBtn bodyControl(int buttonId) {
        tab.click(R.id.moreControlIv);
        control(R.id.vehicleControlLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(buttonId);
    }

    private Dialog chargePanel() {
        tab.click(R.id.moreControlIv);
        control(R.id.chargeLayout);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return panel;
    }

    /** Picks a time in the panel's time picker; the toast it shows when refused, else null. */
    private String pickTime(Dialog panel, int timePanelId, Calendar time) {
        VehicleTab.clearToasts();
        panel.findViewById(timePanelId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.setTime(time);
        tab.idle(100);
        picker.findViewById(R.id.ok_btn).performClick();
        tab.idle(100);
        String refused = VehicleTab.toast();
        if (refused != null) {
            picker.dismiss();
        }
        return refused;
    }

    private static Calendar inMinutes(int minutes) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        time.add(Calendar.MINUTE, minutes);
        return time;
    }

    private static List<RemoteOperate> operations() {
        RemoteOprList list = ApiClient.getRemoteControlHistory(Seed.VEHICLE_UUID, 1, 10).blockingFirst();
        return list.getRemoteOperates();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
