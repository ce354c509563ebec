/*
 * Holds one battery snapshot in which every value, counts included, is kept as a string, with
 * lists of per-frame voltages and probe temperatures.
 */
package com.jallaza.owner.model.entity.param

data class ChargeBatteryRealtimeBean(
    val current: String,
    val frameCount: String,
    val frameStartNo: String,
    val frameVoltageValues: List<String>,
    val probeTempCount: String,
    val probeTempValues: List<String>,
    val serialNo: String,
    val singleBatteryCount: String,
    val voltage: String
)
