/*
 * Holds aggregate driving totals and an average driver score as immutable values.
 */
package com.jallaza.owner.model.entity.param

data class DriverStatisticTotalDataResponse(
    val allDriveDuration: Int,
    val allTotalMileage: Double,
    val allTrackStatisticsCount: Int,
    val avgDriverScore: Double
)
