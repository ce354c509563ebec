/*
 * Wraps a single non-null DriverStatisticsBean and holds nothing else.
 */
package com.jallaza.owner.model.entity.param

data class DriverAlalyzeResponse(
    val driverStatisticsBean: DriverStatisticsBean
)
