package com.jallaza.owner.model.entity.param

/**
 * 车辆登出参数
 */
data class VehicleLogoutParam(
        val vehicleUUID:String
)
