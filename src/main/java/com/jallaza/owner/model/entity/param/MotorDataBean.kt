/*
 * Motor readings kept as strings, except serialNo, which is a Long.
 */
package com.jallaza.owner.model.entity.param

data class MotorDataBean(
    //控制的温度
    val controlTemp: String,
    //电流
    val current: String,
    //转速
    val rotationRate: String,
    val serialNo: Long,
    // 工作状态
    val status: String,
    val temperature: String,
    //扭力
    val torque: String,
    //电压
    val voltage: String
)
