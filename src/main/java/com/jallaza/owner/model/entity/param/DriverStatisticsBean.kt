/*
 * Holds one driver's statistics as an immutable value: power use, scores, duration, mileage, time,
 * counts of driving events, plus rank and totalDriverCount.
 */
package com.jallaza.owner.model.entity.param

/**
 * Only driverVehicleTrackBeanList is nullable, so readers must null-check it; every other field is
 * a non-null number, and equals and copy cover all of them.
 */
data class DriverStatisticsBean(
    val averagePowerConsume: Float,
    val avgDriverScore: Float,
    val driveDuration: Float,
    val driverVehicleTrackBeanList: List<DriverVehicleTrackBean>?,
    val drivingScore: Float,
    val lowerSocTimes: Int,
    val lowerTyreStatus: Int,
    val neutralGearDrivingTimes: Int,
    val noSeatBeltTimes: Int,
    val openDoorDrivingTimes: Int,
    val rank: Int,
    val time: Long,
    val tiredDriverTimes: Int,
    val totalDriverCount: Int,
    val totalMileage: Float,
    val totalPowerConsume: Float,
    val trackStatisticsCount: Int,
    val turnWithoutLightTimes: Int,
    val acceleratedSpeedTimes: Int,
    val deceleratedSpeedTimes: Int,
    val unsafeTimes: Int,
    val excessiveSpeedTimes: Int,
    val turnTimes: Int
)
