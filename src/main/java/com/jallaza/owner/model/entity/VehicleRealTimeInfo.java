/*
 * Holds one snapshot of a vehicle's live state as public fields that callers fill and read
 * directly: fuel and battery levels and ranges, speed, mileage, tyre pressures, lock, door,
 * window, seat-heat and air-condition sub-objects, location and connection flags. The helper
 * methods turn the raw status strings inside those sub-objects into tri-state Boolean answers,
 * where null means no data. The static helpers map one status string at a time, and the instance
 * methods combine the results across the four doors, windows, seats or tyres. getWarning then
 * counts how many of those answers are true to build a one-line alert text.
 */
package com.jallaza.owner.model.entity;

import android.text.TextUtils;

import com.jallaza.base.util.StringUtils;
import com.jallaza.core.util2.CommonUtil;
import com.jallaza.owner.model.entity.param.AirConditionStatus;
import com.jallaza.owner.model.entity.param.DoorLockStatus;
import com.jallaza.owner.model.entity.param.DoorOpenStatus;
import com.jallaza.owner.model.entity.param.Location;
import com.jallaza.owner.model.entity.param.ReservationChargeStatus;
import com.jallaza.owner.model.entity.param.SeatHeatSts;
import com.jallaza.owner.model.entity.param.TirePressureWarning;
import com.jallaza.owner.model.entity.param.WinStatus;

import java.io.Serializable;

public class VehicleRealTimeInfo implements Serializable {

    /**
     * Tyre status codes returned by getTireStatus. isTireException relies on their order: every
     * abnormal code is greater than TIRE_OK, and TIRE_UNKNOWN is below it.
     */
    public static final int TIRE_UNKNOWN = -1;
    public static final int TIRE_OK = 0;
    public static final int TIRE_UP = 1;

    public static final int TIRE_DOWN = 2;

    public double oilPercent;
    public double oilEnduranceDistanceInKm;
    public double elecPercent;

    /**
     * 车辆速度
     */
    public double speedInKmh;

    public int chargingCount;

    public String fuelLevelStatus;
    public double elecEnduranceDistanceInKm;

    public double avgOilConsumption;

    public double avgElecConsumption;

    public double avgSpeedInKmh;

    /**
     * Boxed Boolean fields such as this one stay null until a value is supplied, which is distinct
     * from false.
     */
    public Boolean trunkOpenStatus;

    /**
     * 车辆总里程(km)
     */
    public double totalMileageInKm;

    public AirConditionStatus airConditionStatus;
    public DoorLockStatus doorLockStatus;
    public SeatHeatSts seatHeatSts;
    public TirePressureWarning tirePressureWarning;

    public DoorOpenStatus doorOpenStatus;
    public String tfStatus;


    public double driverFrontPressure;
    public double driverRearPressure;
    public double passengerFrontPressure;
    public double passengerRearPressure;

    public Location location;
    /**
     * 是否在线
     */
    public Boolean online;

    public ReservationChargeStatus reservationChargeStatus;

    public Boolean isCharging;
    public Boolean dormerOn;
    public Boolean bulbOn;
    public String chargeStatus;
    public WinStatus winStatus;
    public Double fuelLevel;
    public Double aveFuelConsumption;
    public String powerMode;
    public String runningMode;
    public Boolean centralLockingStatus;
    public Boolean engineHoodOpenStatus;
    public boolean terminalConnect;

    public boolean pm25Status;


    /**
     * Maps a tyre warning string to a code by exact, case-sensitive match. "LOW" and "PRE_LOW"
     * both give TIRE_DOWN, while null or any other text gives TIRE_UNKNOWN, so an unrecognised
     * value never counts as a fault.
     */
    public static int getTireStatus(String status) {
        if (status == null) return TIRE_UNKNOWN;
        switch (status) {
            case "NORMAL":
                return TIRE_OK;
            case "HIGH":
                return TIRE_UP;
            case "LOW":
            case "PRE_LOW":
                return TIRE_DOWN;
            default:
                return TIRE_UNKNOWN;
        }
    }

    /**
     * Returns null for a missing status, true for LEVEL_1 to LEVEL_3 in any letter case, and false
     * for any other text.
     */
    private static Boolean isSeatHeatOn(String status) {
        if (status == null) return null;
        return status.equalsIgnoreCase("LEVEL_1") || status.equalsIgnoreCase("LEVEL_2")
                || status.equalsIgnoreCase("LEVEL_3");
    }

    /**
     * Only MIDDLE or COMPLETE_OPEN, matched case-insensitively, count as open; any other non-null
     * text counts as closed.
     */
    private static Boolean isWindowOpen(String status) {
        if (status == null) return null;
        return status.equalsIgnoreCase("MIDDLE") || status.equalsIgnoreCase("COMPLETE_OPEN");
    }

    /**
     * Falls back to the fixed placeholder text both when location is null and when its address is
     * null or empty.
     */
    public String getLocationStr() {
        String address = "";
        if (location != null) {
            address = location.getAddress();
        }

        if (TextUtils.isEmpty(address)) {
            address = "未获取到位置...";
        }
        return address;
    }

    /**
     * Returns null only when seatHeatSts itself is missing. Otherwise the four seat results are
     * combined with OR through CommonUtil.isTrue, so any one seat at LEVEL_1 to LEVEL_3 gives
     * true.
     */
    public Boolean getSeatHeatsStatus() {
        if (seatHeatSts == null) return null;
        return CommonUtil.isTrue(isSeatHeatOn(seatHeatSts.getDrvHeatSts()))
                || CommonUtil.isTrue(isSeatHeatOn(seatHeatSts.getPassHeatingSts()))
                || CommonUtil.isTrue(isSeatHeatOn(seatHeatSts.getRlHeatingSts()))
                || CommonUtil.isTrue(isSeatHeatOn(seatHeatSts.getRrHeatingSts()));
    }

    /**
     * Each of six checks adds one when CommonUtil.isTrue accepts its result. For example, an open
     * door plus a LOW tyre gives a count of 2 and the formatted text with 2. With no issues the
     * result is an empty string rather than null.
     */
    public String getWarning() {
        int count = 0;
        count += CommonUtil.isTrue(bulbOn) ? 1 : 0;
        count += CommonUtil.isTrue(isDoorOpen()) ? 1 : 0;
        count += CommonUtil.isTrue(engineHoodOpenStatus) ? 1 : 0;
        count += CommonUtil.isTrue(isTireException()) ? 1 : 0;
        count += CommonUtil.isTrue(isWindowOpen()) ? 1 : 0;
        count += CommonUtil.isTrue(isTFException()) ? 1 : 0;

        if (count > 0) {
            return StringUtils.format("车辆：%d项异常状态", count);
        }

        return "";
    }


    public Boolean isAirConditionOn() {
        return airConditionStatus == null ? null : airConditionStatus.getOnOff();
    }

    /**
     * Returns null when there is no status, and true for NOT_INSERT or DAMAGE, matched
     * case-insensitively.
     */
    public Boolean isTFException() {
        if (tfStatus == null) return null;
        return tfStatus.equalsIgnoreCase("NOT_INSERT") || tfStatus.equalsIgnoreCase("DAMAGE");
    }

    /**
     * Unlike the sibling checks, this returns false rather than null when there is no warning
     * object. Each wheel is checked in turn, and the first code above TIRE_OK (HIGH, LOW or
     * PRE_LOW) ends the check with true.
     */
    public Boolean isTireException() {
        if (tirePressureWarning == null) return false;

        if (getTireStatus(tirePressureWarning.getTireWarningDriver()) > TIRE_OK)
            return true;

        if (getTireStatus(tirePressureWarning.getTireWarningPassenger()) > TIRE_OK)
            return true;

        if (getTireStatus(tirePressureWarning.getTireWarningDriverRear()) > TIRE_OK)
            return true;

        if (getTireStatus(tirePressureWarning.getTireWarningPassengerRear()) > TIRE_OK)
            return true;

        return false;
    }

    public Boolean isDoorOpen() {
        if (doorOpenStatus == null) return null;
        // Returns null only when all four door values are missing; as soon as one is present, the
        // four are combined with OR.
        if (doorOpenStatus.getDoorOpenStatusDriver() == null
                && doorOpenStatus.getDoorOpenStatusDriverRear() == null
                && doorOpenStatus.getDoorOpenStatusPassenger() == null
                && doorOpenStatus.getDoorOpenStatusPassengerRear() == null) {
            return null;
        }

        return CommonUtil.isTrue(doorOpenStatus.getDoorOpenStatusDriver())
                || CommonUtil.isTrue(doorOpenStatus.getDoorOpenStatusDriverRear())
                || CommonUtil.isTrue(doorOpenStatus.getDoorOpenStatusPassenger())
                || CommonUtil.isTrue(doorOpenStatus.getDoorOpenStatusPassengerRear());
    }

    public Boolean isWindowOpen() {
        if (winStatus == null) return null;
        if (winStatus.getWinStatusDriver() == null
                && winStatus.getWinStatusDriverRear() == null
                && winStatus.getWinStatusPassenger() == null
                && winStatus.getWinStatusPassengerRear() == null) {
            return null;
        }

        // Each side's window string goes through the static isWindowOpen(String) overload, and the
        // four results are combined with OR via CommonUtil.isTrue.
        return CommonUtil.isTrue(isWindowOpen(winStatus.getWinStatusDriver()))
                || CommonUtil.isTrue(isWindowOpen(winStatus.getWinStatusDriverRear()))
                || CommonUtil.isTrue(isWindowOpen(winStatus.getWinStatusPassenger()))
                || CommonUtil.isTrue(isWindowOpen(winStatus.getWinStatusPassengerRear()));
    }

    /**
     * Always returns false, whatever the field values are.
     */
    public boolean isHybirdMode() {
        return false;
    }

}
