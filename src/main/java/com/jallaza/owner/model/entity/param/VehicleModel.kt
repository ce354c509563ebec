package com.jallaza.owner.model.entity.param

/**
 * 车辆车型
 */
data class VehicleModel(
        val name: String,
        val uuid: String
) {
}
