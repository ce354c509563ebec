/*
 * Immutable holder pairing a vehicle's plate and VIN with its login status and the logged-in
 * user's identity and mobile.
 */
package com.jallaza.owner.model.entity.param

data class VehicleLoginStatusData(
        val loginNickName: String,
        val loginStatus: String,
        val loginUserName: String,
        val loginUserUuid: String,
        val mobile: String,
        val plate: String,
        val vehicleUuid: String,
        val vin: String
    )
