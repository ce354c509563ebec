/*
 * Pairs one DealerBean with one Vehicle, both non-null, in a single response.
 */
package com.jallaza.owner.model.entity.param

data class GetVehicleDetailResp (
    val dealerBean: DealerBean,
    val vehicleBean: Vehicle
)
