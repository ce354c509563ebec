package com.jallaza.owner.model.entity.param

import com.b.a.a.c_2

import java.io.Serializable

/**
 * vehicles may be null, which differs from an empty list. totalCount is held apart from it.
 */
data class GetRealTimeVehiclesResp(
    val totalCount: Int,
    @c_2(a = "vehicleRealtimeDatas")
    val vehicles: List<VehicleRealTimeBean>?
): Serializable {
}
