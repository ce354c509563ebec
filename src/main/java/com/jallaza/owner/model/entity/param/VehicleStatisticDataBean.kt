/*
 * Holds one vehicle's statistics as read-only values: mileage, power use, charging and driving
 * figures, counts of driving events, identifying text and a list of warning entries. It is the
 * element type of the list in VehicleStatisticResponse.
 */
package com.jallaza.owner.model.entity.param

/**
 * Mileage and power values are Float, while durations, event counts, the score and charge quantity
 * are Int.
 */
data class VehicleStatisticDataBean(// 车辆统计对象
    val acceleratedSpeedTimes: Int,
    val attendanceCount: Int,
    val averagePowerConsume: Float,
    val chargeDuration: Int,
    val chargeErrorTimes: Int,
    val chargeQuantity: Int,
    val deceleratedSpeedTimes: Int,
    val driveDuration: Int,
    val driveScore: Int,
    val endMileage: Float,
    val excessiveSpeedTimes: Int,
    val lowerSocTimes: Int,
    val lowerTyreStatusTimes: Int,
    val model: String,
    val noSeatBeltTimes: Int,
    val offTheWheelTimes: Int,
    val orgName: String,
    val plate: String,
    val startMileage: Float,
    val tiredDriverTimes: Int,
    val totalMileage: Float,
    val totalPowerConsume: Float,
    val trackStatisticsCount: Int,
    val turnTimes: Int,
    val unsafeTimes: Int,
    val vehicleStatisticWarningDataBeanList: List<VehicleStatisticWarningDataBean>,
    val vin: String
)
