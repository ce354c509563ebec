/*
 * Holds one snapshot of a vehicle's real-time state (connection, charge, speed, mileage, location
 * and identifiers) as a data class that Java serialization can carry.
 */
package com.jallaza.owner.model.entity.param

import java.io.Serializable

/**
 * Only the fields typed with ? may be null. Serializing an instance with a non-null location works
 * only if Location is itself Serializable.
 */
data class VehicleRealTimeBean(
    val terminalConnect: Boolean,
    val averPowerConsumption: Double,
    val avgSpeed: Double,
    val chargeStatus: String,
    val distanceToEmpty: Double?,
    val distanceToEmptyOnBatteryOnly: Double?,
    val lastOnlineTime: Long,// 最后上线时间
    val location: Location?, // 车辆地址
    val orgName: String?,
    val plate: String?,// 车牌号
    val modelName: String?,// 车型标识
    val iccid: String?,
    val runningMode: String?, // 车辆行驶模式
    val soc: Double, // 剩余电量
    val speed: Double, // 车速
    val totalCurrent: Long, // 总电流
    val totalMileage: Double, // 里程
    val totalVoltage: Long, // 总电压
    val vehicleLifeStatus: String?, // 车辆生命状态
    val vehicleStatus: String?,// 车辆状态
    val vehicleUUID: String, // 车辆UUID
    val vin: String //车辆识别码
) : Serializable
