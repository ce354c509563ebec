package com.jallaza.owner.model.entity.param

import java.io.Serializable

/**
 * 车况
 */
data class VehicleConditionResp(
    val vehicleCondition: VehicleCondition?
) : Serializable
