package com.jallaza.owner.model.entity.param

/**
 *
 * 充电记录
 */
data class VehicleCharge(
    val model: String,
    val plate: String,
    val startElecQuantity: Double,
    val startTime: Long,
    val stopElecQuantity: Double,
    val stopTime: Long,
    val vin: String
)
