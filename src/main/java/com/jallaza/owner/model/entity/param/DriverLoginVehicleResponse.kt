/*
 * Carries one non-null loginStatus flag and no other data.
 */
package com.jallaza.owner.model.entity.param

data class DriverLoginVehicleResponse(
    val loginStatus: Boolean
)
