package com.jallaza.owner.model.entity.param

//查询车辆信息列表
data class GetVehiclesResp(
    val totalCount: Int,
    val vehicles: List<Vehicle>?
)
