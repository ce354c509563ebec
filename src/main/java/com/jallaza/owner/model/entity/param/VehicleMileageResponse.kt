/*
 * Wraps a list of VehicleMileageDistributeBean items as one response value.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.core.model.entity.VehicleMileageDistributeBean

data class VehicleMileageResponse(
    val vehicleMileageDistributeBeans: List<VehicleMileageDistributeBean>
)
