/*
 * Engine readings at collectTime, all non-null: mostly strings, with maxPower and maxTorque as
 * Doubles.
 */
package com.jallaza.owner.model.entity.param

data class EngineRealtimeBean(
    val collectTime: Long,
    val crankshaft: String,
    val engineNo: String,
    val engineStatus: String,
    val fuelConsumRate: String,
    val fuelType: String,
    val maxPower: Double,
    val maxTorque: Double,
    val roz: String
)
