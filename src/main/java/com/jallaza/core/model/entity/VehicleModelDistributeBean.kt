package com.jallaza.core.model.entity

/**
 * One entry of the vehicle model distribution: its type (a range or a name) and how many vehicles
 * fall in it.
 */
data class VehicleModelDistributeBean(
    val type: String?,
    val vehicleCount: Int
)
