/*
 * Holds one snapshot of a vehicle's reported state, read by Gson from JSON, and derives summary
 * flags from its nested status objects. The door, window and TF getters return null when nothing
 * is known and otherwise combine the per-position readings with OR. The tire check maps each
 * warning string through the companion's getTireStatus. The warning getter then counts six of
 * these flags into one display string, so changing any derived flag changes that count.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName
import com.jallaza.base.util.StringUtils
import com.jallaza.core.util2.CommonUtil
import java.io.Serializable

/**
 * The SerializedName annotations bind preChargeStatus, tyrePressure and tyrePreWarning in the JSON
 * to the differently named properties here.
 */
data class VehicleCondition (
        val terminalConnect: Boolean,
        var tfStatus:String?,
        var runningMode:String,
        val aveFuelConsumption:Double,
        val fuelLevel:Double?,
        val fuelLevelStatus:String,
        val powerMode:String,
        val sunroofOpenStatus:Boolean?,
        val uuid:String,
        val vin:String,
        val airConditionStatus: AirConditionStatus?,
        val averPowerConsumption: Double,//百公里电耗
        val avgSpeed:Double,//平均速度
            val bulbStatus: Boolean,
        val centralLockingStatus:Boolean?,
        val chargingCount:Int,
        val chargingStatus: Boolean?,
        val controlPowerStatus: Boolean,
        val distanceToEmpty: Double?,
        val distanceToEmptyOnBatteryOnly: Double?,//可能没有
        val doorOpenStatus: DoorOpenStatus?,
        val doorLockStatus: DoorLockStatus?,
        val engineHoodOpenStatus: Boolean, //前备箱
        val locationBean: Location?,
        val pm25Status: Boolean,
        val interiorPM25: Double,
        val powerStatus: Boolean,
        @SerializedName("preChargeStatus") val reservationChargeStatus: ReservationChargeStatus,
        val seatHeatSts:SeatHeatSts,
        val soc: Double?,//电池容量
        val speed: Double?,//车速
        val speedLimitStatus: Boolean ?,//限速状态(false = 未限速 true = 限速)
        val totalMileage: Double?,
        val trunkOpenStatus: Boolean ?, //true = 车后备箱开启 false = 车后备箱关闭
        @SerializedName("tyrePressure") val tirePressure: TirePressure?,
        @SerializedName("tyrePreWarning") val tirePressureWarning: TirePressureWarning?,
        val vehicleStatus: String?, //车状态
        val winStatus: WinStatus?
) : Serializable {

    /**
     * 空调是否开启
     */
    val isAirConditionOn: Boolean?
        get() = airConditionStatus?.onOff

    /**
     * 门锁
     */
    val isDoorLockOpen: Boolean?
        get() {
            val ds = doorLockStatus
            // Null means "no data" and is returned only when the lock object or all four positions
            // are null; a single reported door is enough to decide.
            if (ds == null || ds.doorLockStatusDriver == null && ds.doorLockStatusDriverRear == null && ds.doorLockStatusPassenger == null && ds.doorLockStatusPassengerRear == null)
                return null

            // If CommonUtil.isFalse holds for any one position, the whole car counts as unlocked.
            return CommonUtil.isFalse(ds.doorLockStatusDriver) || CommonUtil.isFalse(ds.doorLockStatusDriverRear)
                    || CommonUtil.isFalse(ds.doorLockStatusPassenger) || CommonUtil.isFalse(ds.doorLockStatusPassengerRear)
        }

    /**
     * 车门开启状态
     */
    val isDoorOpen: Boolean?
        get() {
            val ds = doorOpenStatus
            // Same null rule as the lock check: a missing object or four null positions gives
            // null.
            if (ds == null || ds.doorOpenStatusDriver == null && ds.doorOpenStatusDriverRear == null && ds.doorOpenStatusPassenger == null && ds.doorOpenStatusPassengerRear == null)
                return null

            return CommonUtil.isTrue(ds.doorOpenStatusDriver) || CommonUtil.isTrue(ds.doorOpenStatusDriverRear)
                    || CommonUtil.isTrue(ds.doorOpenStatusPassenger) || CommonUtil.isTrue(ds.doorOpenStatusPassengerRear)
        }

    /**
     * 是否有座椅加热开启
     */
    val seatHeatsStatus: Boolean?
        get() = if (seatHeatSts == null) null
        else CommonUtil.isTrue(isSeatHeatOn(seatHeatSts.drvHeatSts))
                || CommonUtil.isTrue(isSeatHeatOn(seatHeatSts.passHeatingSts))
                || CommonUtil.isTrue(isSeatHeatOn(seatHeatSts.rlHeatingSts))
                || CommonUtil.isTrue(isSeatHeatOn(seatHeatSts.rrHeatingSts))

    /**
     * 座椅加热
     */
    fun isSeatHeatOn(level: String?): Boolean? {
        // Matching ignores case, so "level_2" counts as on, while any string other than the three
        // levels gives false.
        return if (level == null)
            null
        else
            level.equals("LEVEL_1", ignoreCase = true) ||
                    level.equals("LEVEL_2", ignoreCase = true) ||
                    level.equals("LEVEL_3", ignoreCase = true)
    }

    /**
     * TF存储卡异常
     */
    val isTFException: Boolean?
        get() {
            // Only NOT_INSERT and DAMAGE, in any case, count as a card fault; other strings give
            // false.
            return if (tfStatus != null)
                tfStatus.equals("NOT_INSERT", ignoreCase = true) || tfStatus.equals("DAMAGE", ignoreCase = true)
            else null
        }

    /**
     * 胎压异常
     */
    val isTireException: Boolean?
        get() {
            // Unlike the other checks, missing warning data gives false rather than null, so this
            // getter never returns null.
            val tw = tirePressureWarning ?: return false
            // Only HIGH (1) and LOW or PRE_LOW (2) pass the > 0 test; a null or unrecognized
            // position maps to -1 and is ignored.
            if (getTireStatus(tw.tireWarningDriver) > 0) return true
            if (getTireStatus(tw.tireWarningPassenger) > 0) return true
            if (getTireStatus(tw.tireWarningDriverRear) > 0) return true
            return if (getTireStatus(tw.tireWarningPassengerRear) > 0) true else false
        }


    /**
     * 车窗开启
     */
    val isWindowOpen: Boolean?
        get() {
            val ws = winStatus
            if (ws == null || ws.winStatusDriver == null && ws.winStatusDriverRear == null && ws.winStatusPassenger == null && ws.winStatusPassengerRear == null)
                return null

            return CommonUtil.isTrue(isWindowOpen(ws.winStatusDriver)) || CommonUtil.isTrue(isWindowOpen(ws.winStatusDriverRear))
                    || CommonUtil.isTrue(isWindowOpen(ws.winStatusPassenger)) || CommonUtil.isTrue(isWindowOpen(ws.winStatusPassengerRear))
        }

    // Both MIDDLE and COMPLETE_OPEN, ignoring case, count as open, so a half-open window is
    // reported like a fully open one.
    fun isWindowOpen(level: String?): Boolean? {
        return if (level == null)
            null
        else
            level.equals("MIDDLE", ignoreCase = true) || level.equals("COMPLETE_OPEN", ignoreCase = true)
    }

    /**
     * 车辆异常状态数量提示
     */
    val warning: String
        get() {
            // Six flags feed the count: bulb, doors, engine hood, tires, windows and TF card,
            // while door lock, seat heating and air conditioning do not. For example, an open door
            // plus a LOW tire give count 2 and " 车辆：2项异常状态"; with no flags set the result is an
            // empty string.
            var count = 0
            if (CommonUtil.isTrue(bulbStatus))
                count++

            if (CommonUtil.isTrue(isDoorOpen))
                count++

            if (CommonUtil.isTrue(engineHoodOpenStatus))
                count++

            if (CommonUtil.isTrue(isTireException))
                count++

            if (CommonUtil.isTrue(isWindowOpen))
                count++

            if (CommonUtil.isTrue(isTFException))
                count++

            return if (count > 0) StringUtils.format(" 车辆：%d项异常状态", count) else ""
        }

    companion object {
        /**
         * The codes are ordered so that any value above TIRE_OK means an abnormal pressure, which
         * isTireException relies on.
         */
        var TIRE_UNKNOWN = -1
            private set
        val TIRE_OK = 0
        var TIRE_UP = 1
            private set
        var TIRE_DOWN = 2
            private set

        fun getTireStatus(status: String?): Int {
            // The when matches exact strings and is case-sensitive, unlike the other checks here,
            // so "low" falls through to TIRE_UNKNOWN.
            return if (status == null)
                TIRE_UNKNOWN
            else

                when (status) {
                    "NORMAL" -> TIRE_OK
                    "HIGH" -> TIRE_UP
                    "LOW", "PRE_LOW" -> TIRE_DOWN
                    else -> TIRE_UNKNOWN
                }
        }
    }
}
