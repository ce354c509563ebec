/*
 * Gson fills dataList from the JSON key vehicleStatisticsBeans, and the list may be null.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

data class VehicleStatisticResp(
    @SerializedName("vehicleStatisticsBeans")
    val dataList: List<VehicleStatistic>?
)
