package com.jallaza.owner.model.entity.param

/***
 * collectTime : 采集时间
 * theftLocation : 采集车辆位置信息
 * vehicle : 侦测到的车辆
 */
data class VehicleTheftBean(
        val collectTime:Int,
        val theftLocation: TheftLocation,
        val vehicle: Vehicle
)
