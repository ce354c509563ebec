package com.jallaza.core.model.entity

/**
 * One entry of the drive score distribution: its type (a range or a name) and how many vehicles
 * fall in it.
 */
data class VehicleDriveScoreDistributeBean(
    val type: String?,
    val vehicleCount: Int
)
