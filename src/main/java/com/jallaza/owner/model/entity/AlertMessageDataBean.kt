/*
 * Holds one alert with its address and coordinates stored directly, beside the plate, VIN and
 * driver.
 */
package com.jallaza.owner.model.entity

/**
 * Only id and isRead are mutable and can change after construction; they default to 0 and false.
 */
data class AlertMessageDataBean (

    var id : Long = 0,

    val alertTime: Long,

    val driverName: String,

    val plate: String,

    val type: String,

    val vin: String,

    val address: String,

    val latitude: Double,

    val longitude: Double,

    var isRead: Boolean = false,
)
