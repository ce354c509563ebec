/*
 * Holds a vehicleUUIDs list, declared var so it can be replaced after construction.
 */
package com.jallaza.owner.model.entity.param

data class UnbindEfenceVehicleRequest(
    var vehicleUUIDs: List<String>
)
