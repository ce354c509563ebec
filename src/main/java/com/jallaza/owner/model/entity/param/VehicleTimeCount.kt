package com.jallaza.owner.model.entity.param

/**
 * 每小时车辆告警次数统计
time : 截至当前的日期，精确到每小时
errorCount : 当前统计故障次数
 */
data class VehicleTimeCount(
        val errorCount:Int,
        val time:Long
)
