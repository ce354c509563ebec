/*
 * Immutable login record for a vehicle, holding its VIN, ICCID, serial number, collection time and
 * charge battery codes.
 */
package com.jallaza.owner.model.entity.param

data class VehicleLoginRealtimeBean(
    val chargeBatteryCode: List<String>,
    val chargeBatteryCodeLength: Long,
    val chargeBatteryCount: Int,
    val collectTime: Long,
    val iccid: String,
    val serialNo: Long,
    val vin: String
)
