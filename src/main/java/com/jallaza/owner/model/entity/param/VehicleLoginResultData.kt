package com.jallaza.owner.model.entity.param

//签到审核结果
data class VehicleLoginResultData(
    val auditNickName: String,
    val auditUserName: String,
    val auditUuid: String,
    val plate: String,
    val result: String,
    val vehicleUuid: String,
    val vin: String
)
