package com.jallaza.core.model.entity

/**
 * One entry of the mileage distribution: its type (a range or a name) and how many vehicles
 * fall in it.
 */
data class VehicleMileageDistributeBean(
    val type: String?,
    val vehicleCount: Int
)
