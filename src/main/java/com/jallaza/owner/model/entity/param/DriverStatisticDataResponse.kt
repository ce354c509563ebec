/*
 * Holds one record of driving statistics for a vehicle identified by plate and vin: counts of
 * driving events, start, end and total mileage, and a score, all as immutable values.
 */
package com.jallaza.owner.model.entity.param

data class DriverStatisticDataResponse(
    val acceleratedSpeedTimes: Int,
    val averagePowerConsume: Int,
    val deceleratedSpeedTimes: Int,
    val driveDuration: Int,
    val driveScore: Int,
    val endMileage: Float,
    val excessiveSpeedTimes: Int,
    val noSeatBeltTimes: Int,
    val offTheWheelTimes: Int,
    val plate: String,
    val startMileage: Float,
    val time: Long,
    val tiredDriverTimes: Int,
    val totalMileage: Float,
    val trackStatisticsCount: Int,
    val turnTimes: Int,
    val vin: String
)
