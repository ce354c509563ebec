package com.jallaza.owner.model.entity.param

/**
 * 需要提交车辆实时数据
 */
data class TransmitRealtimeBean(
    val chargeStatus: String, //充放电状态
    val collectTime: Long, //收集时间
    val frontLeftTirePressure: Double, //左前轮轮胎气压
    val frontRightTirePressure: Double, //右前轮轮胎气压
    val gps: Location,
    val laneNum: Long, //车道线数量
    val laneShape: Long, //车道形状
    val laneWidth: Long, //车道宽度
    val locationCourseAngle: Long, //航位角
    val locationCurvature: Long, //位置曲率
    val locationSlope: Long, //位置坡度
    val rearRightTirePressure: Double, //右后轮轮胎气压
    val rearTLeftTirePressure: Double, //左后轮轮胎气压
    val vehicleStatus: String,
    val vin: String
)
