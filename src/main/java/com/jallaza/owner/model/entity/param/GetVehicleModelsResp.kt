/*
 * Holds a non-null list of VehicleModel items alongside a separate totalCount Int.
 */
package com.jallaza.owner.model.entity.param

data class GetVehicleModelsResp(
    val totalCount: Int,
    val vehicleModels: List<VehicleModel>
)
