package com.jallaza.owner.model.entity

/**
 * Description    : 报警消息
 */
data class AlertMessageBean(
    val alertTime: Long,
    val driverName: String,
    val locationBean: LocationBean,
    val plate: String,
    val type: String,
    val vin: String
)
