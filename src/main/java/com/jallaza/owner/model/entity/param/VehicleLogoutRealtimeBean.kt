/*
 * Immutable logout record for a vehicle, holding its VIN, serial number and collection time.
 */
package com.jallaza.owner.model.entity.param

data class VehicleLogoutRealtimeBean(
    val collectTime: Long,
    val serialNo: Long,
    val vin: String
)
