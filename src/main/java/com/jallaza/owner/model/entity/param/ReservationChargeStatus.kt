package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * description : 预约充电状态
 */
data class ReservationChargeStatus(
    val bookChargeSts: String?,
    val chargeLevel: Int?,
    @SerializedName("endTime")
    val endTimestamp: Long,
    //预约时间
    @SerializedName("scheduleTime")
    val startTimestamp: Long,
    //充电剩余时间
    val timeToFullyCharged: Long

): Serializable {

}
