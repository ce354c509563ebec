/*
 * Turns remote-control command codes, their options, ID card types and result statuses into
 * display labels, gathers app and device details into an AppInfo, and builds a calendar-view date
 * for yesterday. commandDescription takes a CmdParam whose param is parsed through fromJson into
 * the matching RemoteControlReq type, while describeCommandState takes an already typed order
 * object and checks it with instanceof. Both map the shared command codes to the same labels, but
 * only commandDescription handles CONTROL_POWER. Every method is static and keeps no state between
 * calls.
 */
package com.jallaza.core.model;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.model.entity.AppInfo;
import com.jallaza.core.model.entity.CmdParam;
import com.jallaza.core.model.entity.RemoteControlReq;

import java.util.Calendar;

public class RemoteControlHelper {
    @SuppressLint("MissingPermission")
    public static AppInfo collectAppInfo() {
        // Holds the IMEI, or "" when the permission is missing or PhoneUtils returns null, so
        // AppInfo never gets a null here.
        String str = "";
        // Without READ_PHONE_STATE, the value stays "" instead of calling PhoneUtils.getIMEI().
        if (PermissionUtils.isGranted(new String[]{"android.permission.READ_PHONE_STATE"})) {
            String phoneIMEI = PhoneUtils.getIMEI();
            if (phoneIMEI == null) {
                phoneIMEI = "";
            }
            str = phoneIMEI;
        }
        String deviceId = com.jallaza.core.util2.DeviceUtil.getDeviceId();
        // Always "" and passed as the third AppInfo argument.
        String str2 = "";
        String deviceName = com.jallaza.core.util2.DeviceUtil.getDeviceName();
        String deviceMode = com.jallaza.core.util2.DeviceUtil.getDeviceMode();
        // Argument order is version name, device id, the empty string, IMEI, device name, the
        // fixed platform "ANDROID", then device mode.
        return new AppInfo(AppUtils.getAppVersionName(), deviceId, str2, str, deviceName, "ANDROID", deviceMode);
    }

    /**
     * 从obj中取字符串转为T对象，失败则为null.
     */
    public static <T> T fromJson(Object obj, Class<T> classOfT) {
        // Stays null when obj is null or when Gson throws while parsing obj.toString(); callers
        // treat null as "no usable param" and fall back to a generic label.
        T res = null;
        if (obj != null) {
            String value = obj.toString();
            try {
                res = GsonUtils.fromJson(value, classOfT);
            } catch (Exception ignore) {
            }
        }
        return res;
    }

    /**
     * 远控请求描述.
     */
    public static String commandDescription(CmdParam cmdParam) {
        String cmd = "";
        // Assigns cmd inside the test so a null CmdParam and a null command both skip the switch
        // and reach the final return of "".
        if (cmdParam != null && (cmd = cmdParam.getCmd()) != null) {
            switch (cmd) {
                case "START_POWER":
                    return "远程上电";
                case "STOP_POWER":
                    return "远程下电";
                case "FIND_CAR":
                    return "一键寻车";
                case "AIR_CONDITION":
                    RemoteControlReq.AirConditionParam airConditionParam = fromJson(cmdParam.getParam(), RemoteControlReq.AirConditionParam.class);
                    // The label depends on turnOn only when the param parsed; a missing or
                    // unparsable param gives the generic air-conditioning label.
                    return airConditionParam != null ? (airConditionParam.turnOn ? "空调控制" : "关闭空调") : "空调控制";
                case "CONTROL_WIN":
                    // CLOSE_WINDOW, OPEN_WINDOW, OPEN_SKYLIGHT, CLOSE_SKYLIGHT
                    RemoteControlReq.ControlWindowParam controlWindowParam = fromJson(cmdParam.getParam(), RemoteControlReq.ControlWindowParam.class);
                    // A null value, or a value outside the four listed ones, falls through to the
                    // generic window label.
                    if (controlWindowParam != null
                            && controlWindowParam.value != null) {
                        switch (controlWindowParam.value) {
                            case "CLOSE_WINDOW":
                                return "关闭车窗";
                            case "OPEN_WINDOW":
                                return "打开车窗";
                            case "OPEN_SKYLIGHT":
                                return "打开天窗";
                            case "CLOSE_SKYLIGHT":
                                return "关闭天窗";
                        }
                    }
                    return "车窗控制";
                case "SEAT_HEAT":
                    RemoteControlReq.OnOffParam seatHeat = fromJson(cmdParam.getParam(), RemoteControlReq.OnOffParam.class);
                    return seatHeat != null ? (seatHeat.turnOn ? "开启座椅加热" : "关闭座椅加热") : "座椅加热";
                case "PM25":
                    // PM25 is parsed as PM25Param here, while describeCommandState expects an
                    // OnOffParam for the same command.
                    RemoteControlReq.PM25Param pm25Param = fromJson(cmdParam.getParam(), RemoteControlReq.PM25Param.class);
                    return pm25Param != null ? (pm25Param.turnOn ? "开启空气净化" : "关闭空气净化") : "空气净化";
                case "LOCK_DOOR":
                    return "上锁车门";
                case "UNLOCK_DOOR":
                    return "解锁车门";
                case "LOCK_TRUNK":
                    return "关闭后备箱";
                case "UNLOCK_TRUNK":
                    return "打开后备箱";
                case "SPEED_LIMIT":
                    RemoteControlReq.OnOffParam speedLimit = fromJson(cmdParam.getParam(), RemoteControlReq.OnOffParam.class);
                    return speedLimit != null ? (speedLimit.turnOn ? "开启车速限制" : "关闭车速限制") : "车速限制";
                case "FACTORY_RESET":
                    return "恢复出厂设置";
                case "SCHEDULE_CHARGE":
                    RemoteControlReq.OnOffParam scheduleCharge = fromJson(cmdParam.getParam(), RemoteControlReq.OnOffParam.class);
                    return scheduleCharge != null ? (scheduleCharge.turnOn ? "充电预约" : "充电取消预约") : "充电管理";
                case "CONTROL_POWER":
                    RemoteControlReq.OnOffParam controlPower = fromJson(cmdParam.getParam(), RemoteControlReq.OnOffParam.class);
                    return controlPower != null ? (controlPower.turnOn ? "开启远程上下电权限" : "关闭远程上下电权限") : "远程上下电权限";
            }
            // Unknown codes are returned verbatim, so "FOO" comes back as "FOO" rather than "".
            return cmd;
        }
        return "";
    }

    /**
     * Maps an ID document type code to its label; null or an unlisted code such as
     * "DRIVER_LICENSE" gives "".
     */
    public static String cardTypeName(String cardType) {
        if (cardType != null) {
            switch (cardType) {
                case "ID_CARD":
                    return "身份证";
                case "STUDENT_CARD":
                    return "学生证";
                case "PASSPORT":
                    return "护照";
                case "SOLDIER_CARD":
                    return "士官证";
                case "MILITARY_OFFICER_CARD":
                    return "军官证";
            }
        }
        return "";
    }

    /**
     * Same labels as commandDescription, but order must already be the typed param object. cmd
     * must be non-null, since a switch on a null String throws NullPointerException.
     */
    public static String describeCommandState(String cmd, String refType, Object order) {
        switch (cmd) {
            case "START_POWER":
                return "远程上电";
            case "STOP_POWER":
                return "远程下电";
            case "FIND_CAR":
                return "一键寻车";
            case "AIR_CONDITION":
                // Any other type of order, including null, fails instanceof and gets the generic
                // label.
                if (order instanceof RemoteControlReq.AirConditionParam) {
                    RemoteControlReq.AirConditionParam airConditionParam = (RemoteControlReq.AirConditionParam) order;
                    return airConditionParam.turnOn ? "空调控制" : "关闭空调";
                }
                return "空调控制";
            case "CONTROL_WIN":
                if (order instanceof RemoteControlReq.ControlWindowParam) {
                    RemoteControlReq.ControlWindowParam controlWindowParam = (RemoteControlReq.ControlWindowParam) order;
                    if (controlWindowParam.value != null) {
                        switch (controlWindowParam.value) {
                            case "CLOSE_WINDOW":
                                return "关闭车窗";
                            case "OPEN_WINDOW":
                                return "打开车窗";
                            case "OPEN_SKYLIGHT":
                                return "打开天窗";
                            case "CLOSE_SKYLIGHT":
                                return "关闭天窗";
                        }
                    }
                }
                return "车窗控制";
            case "SEAT_HEAT":
                if (order instanceof RemoteControlReq.OnOffParam) {
                    RemoteControlReq.OnOffParam seatHeat = (RemoteControlReq.OnOffParam) order;
                    return seatHeat.turnOn ? "开启座椅加热" : "关闭座椅加热";
                }
                return "座椅加热";
            case "PM25":
                // Accepts an OnOffParam for PM25, unlike the PM25Param parsed in
                // commandDescription.
                if (order instanceof RemoteControlReq.OnOffParam) {
                    RemoteControlReq.OnOffParam pm25Param = (RemoteControlReq.OnOffParam) order;
                    return pm25Param.turnOn ? "开启空气净化" : "关闭空气净化";
                }
                return "空气净化";
            case "LOCK_DOOR":
                return "上锁车门";
            case "UNLOCK_DOOR":
                return "解锁车门";
            case "LOCK_TRUNK":
                return "关闭后备箱";
            case "UNLOCK_TRUNK":
                return "打开后备箱";
            case "SPEED_LIMIT":
                if (order instanceof RemoteControlReq.OnOffParam) {
                    RemoteControlReq.OnOffParam speedLimit = (RemoteControlReq.OnOffParam) order;
                    return speedLimit.turnOn ? "开启车速限制" : "关闭车速限制";
                }
                return "车速限制";
            case "FACTORY_RESET":
                return "恢复出厂设置";
            case "SCHEDULE_CHARGE":
                if (order instanceof RemoteControlReq.OnOffParam) {
                    RemoteControlReq.OnOffParam scheduleCharge = (RemoteControlReq.OnOffParam) order;
                    return scheduleCharge.turnOn ? "充电预约" : "充电取消预约";
                }
                return "充电管理";
        }
        // CONTROL_POWER and any unlisted code are returned unchanged.
        return cmd;
    }

    public static com.haibin.calendarview.Calendar getYesterday() {
        // Passes Calendar.DATE and -1 to DateUtil.addToCalendar, starting from the current time in
        // the default time zone.
        Calendar yesterdayC = DateUtil.addToCalendar(Calendar.getInstance(), Calendar.DATE, -1);
        com.haibin.calendarview.Calendar yesterday = new com.haibin.calendarview.Calendar();
        yesterday.setYear(yesterdayC.get(Calendar.YEAR));
        // java.util.Calendar months count from 0, so January (0) is stored as 1 in the
        // calendar-view date.
        yesterday.setMonth(yesterdayC.get(Calendar.MONTH) + 1);
        yesterday.setDay(yesterdayC.get(Calendar.DATE));
        return yesterday;
    }

    /**
     * Maps a command result status to a label; unknown statuses are returned as given and null
     * gives "".
     */
    public static String resultDescription(String status) {
        if (status != null) {
            switch (status) {
                case "SUCCESS":
                    return "操作成功";
                case "FAILURE":
                    return "操作失败";
                case "TIME_OUT":
                    return "操作超时";
                case "ACK":
                    return "成功下发";
            }
            return status;
        }
        return "";
    }
}
