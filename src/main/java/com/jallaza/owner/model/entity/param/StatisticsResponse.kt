/*
 * Holds a flat set of totals, month rates and counts. Every property defaults to zero, so the
 * class can be built with no arguments.
 */
package com.jallaza.owner.model.entity.param

data class StatisticsResponse(
    val allMileage: Float = 0f,
    val allMileageMonthRate: Float = 0f,
    val allOnlineCarTotal: Int = 0,
    val allReduceCarboon: Float = 0F,
    val allReduceCarboonMonthRate: Float = 0f,
    val allReduceOils: Float = 0f,
    val allReduceOilsMonthRate: Float = 0f,
    val allTotalCarTotal: Int = 0,
    val allTotalElec: Float = 0f,
    val allTotalElecMonthRate: Float = 0f,
    val allChargeCount: Int = 0,
    val allChargeQuantity: Float = 0F,
)
