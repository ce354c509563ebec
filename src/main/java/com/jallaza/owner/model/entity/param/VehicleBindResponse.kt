package com.jallaza.owner.model.entity.param

import com.jallaza.owner.model.entity.Driver

/**
 * 绑定车辆响应
 */
data class VehicleBindResponse (
    val driverBeans: List<Driver>,
    val driverVehicleBeans: List<DriverVehicleBean>,
    val vehicleBean: Vehicle
)
