/*
 * Serializable response holding a totalCount and a list of realtime vehicle entries.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GetRealTimeVehiclesResp(
    val totalCount: Int,
    @SerializedName("vehicleRealtimeDatas")
    val vehicles: List<VehicleRealTimeBean>?
): Serializable {
}
