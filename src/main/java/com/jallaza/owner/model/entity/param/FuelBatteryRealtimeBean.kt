/*
 * Holds one realtime reading as an immutable value: a BatteryBean, a Long collectTime, a list of
 * probeValues, and every other reading kept as a String.
 */
package com.jallaza.owner.model.entity.param

data class FuelBatteryRealtimeBean(
    val batteryBean: BatteryBean,
    val collectTime: Long,
    val consumRate: String,
    val current: String,
    val dcdcStatus: String,
    val hCon: String,
    val hConSensor: String,
    val hPressure: String,
    val hPressureSensor: String,
    val hProbe: String,
    val hTemp: String,
    val probeCount: String,
    val probeValues: List<String>,
    val voltage: String
)
