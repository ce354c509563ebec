package com.jallaza.owner.model.entity.param

/**
 * 车辆扫码登录申请超时
 */
data class VehicleLoginApplyTimeOutData(
    val vehicleUUID: String,
    val vehiclePlant: String,
    val realName: String,
    val mobile: String?
)
