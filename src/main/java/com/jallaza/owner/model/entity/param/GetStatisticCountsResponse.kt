/*
 * Holds four Int counters from one response: onlineCar, totalCar, totalDriver and totalOrg.
 */
package com.jallaza.owner.model.entity.param

data class GetStatisticCountsResponse(
    val onlineCar: Int,
    val totalCar: Int,
    val totalDriver: Int,
    val totalOrg: Int ) {
}
