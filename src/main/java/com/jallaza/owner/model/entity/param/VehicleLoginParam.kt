package com.jallaza.owner.model.entity.param

/**
 *
 * 车辆扫码登录请求参数
 */
data class VehicleLoginParam(
    val vehicleUUID: String
)
