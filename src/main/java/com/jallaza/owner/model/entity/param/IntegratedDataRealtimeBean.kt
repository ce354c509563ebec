/*
 * Plain holder for one timestamped snapshot of vehicle telemetry, with every reading except
 * collectTime kept as a non-null String.
 */
package com.jallaza.owner.model.entity.param

data class IntegratedDataRealtimeBean(
    val acceleratorPedal: String,
    val brakePedal: String,
    val chargeStatus: String,
    val collectTime: Long,
    val dcdcStatus: String,
    val gear: String,
    val resistance: String,
    val runningMode: String,
    val soc: String,
    val speed: String,
    val totalCurrent: String,
    val totalMileage: String,
    val totalVoltage: String,
    val vehicleStatus: String
)
