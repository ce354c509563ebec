/*
 * Holds one set of vehicle statistics as immutable values: integer counts of driving events, float
 * totals and averages, a Long time value, and lists of warning, drive-score and mileage
 * distribution beans.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.core.model.entity.OrgVehicleStatisticWarningDataBean
import com.jallaza.core.model.entity.VehicleDriveScoreDistributeBean
import com.jallaza.core.model.entity.VehicleMileageDistributeBean

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor field; the
 * three lists may be null, so readers must handle null separately from an empty list.
 */
data class VehicleStatistic(
    val turnWithoutLightTimes: Int,
    val neutralGearDrivingTimes: Int,
    val openDoorDrivingTimes: Int,
    val acceleratedSpeedTimes: Int,
    val attendanceVehicleCount: Int,
    val averagePowerConsume: Float,
    val avgDriverScore: Float,
    val chargeQuantity: Float,
    val deceleratedSpeedTimes: Int,
    val driveDuration: Float,
    val drivingScore: Float,
    val excessiveSpeedTimes: Int,
    val lowerSocTimes: Int,
    val lowerTyreStatus: Int,
    val noSeatBeltTimes: Int,
    val offTheWheelTimes: Int,
    val orgVehicleStatisticWarningDataBeans: List<OrgVehicleStatisticWarningDataBean>?,
    val time: Long,
    val tiredDriverTimes: Int,
    val totalMileage: Float,
    val totalPowerConsume: Float,
    val totalVehicleCount: Int,
    val trackStatisticsCount: Int,
    val turnTimes: Int,
    val unsafeTimes: Int,
    val vehicleDriveScoreDistributeBeans: List<VehicleDriveScoreDistributeBean>?,
    val vehicleMileageDistributeBeans: List<VehicleMileageDistributeBean>?

) {
}
