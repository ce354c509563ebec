package com.jallaza.owner.model.entity.param

/**
 * 车辆扫码登录申请参数
 */
data class VehicleLoginApplyData(
    val applyTime: String,
    val mobile: String,
    val nickName: String,
    val userName: String,
    val userUuid: String,
    val plate: String?,
    val vehicleUuid: String,
    val vin: String
)
