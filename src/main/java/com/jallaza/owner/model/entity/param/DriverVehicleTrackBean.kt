/*
 * Vehicle model, plate, VIN and UUID, all nullable, plus a non-null track count.
 */
package com.jallaza.owner.model.entity.param

import java.io.Serializable

data class DriverVehicleTrackBean(
    val model: String?,
    val plate: String?,
    val vehicleUUID: String?,
    val trackStatisticsCount: Int,
    val vin: String?
): Serializable
