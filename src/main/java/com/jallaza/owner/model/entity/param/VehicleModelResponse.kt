/*
 * Wraps a list of VehicleModelDistributeBean values as one response object.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.core.model.entity.VehicleModelDistributeBean

data class VehicleModelResponse(val vehicleModelDistributeBeans: List<VehicleModelDistributeBean>)
