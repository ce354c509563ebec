/*
 * Links one driver UUID to one vehicle UUID, with boolean flags including master.
 */
package com.jallaza.owner.model.entity.param

data class DriverVehicleBean(
        val controlAuthority: Boolean,
        val driverUUID: String,
        val master: Boolean,
        val onBorad: Boolean,
        val remark: String,
        val vehicleUUID: String
)
