package com.jallaza.owner.model.entity.param

/**
 *
 * 充电记录响应
 */
data class VehicleChargeResponse(
    val totalCount: Int,
    val vehicleChargeBeans: List<VehicleCharge>?
)
