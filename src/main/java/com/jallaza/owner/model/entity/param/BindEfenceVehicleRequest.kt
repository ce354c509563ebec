/*
 * Holds a mutable, reassignable list of vehicle UUID strings.
 */
package com.jallaza.owner.model.entity.param

data class BindEfenceVehicleRequest(
    var vehicleUUIDs: MutableList<String>
)
