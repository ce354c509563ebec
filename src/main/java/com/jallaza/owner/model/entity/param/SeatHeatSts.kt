package com.jallaza.owner.model.entity.param

import java.io.Serializable

/**
 * description : 座椅加热状态
 */
data class SeatHeatSts(
    val drvHeatSts: String?,
    val passHeatingSts: String?,
    val rlHeatingSts: String?,
    val rrHeatingSts: String?
): Serializable {

}
