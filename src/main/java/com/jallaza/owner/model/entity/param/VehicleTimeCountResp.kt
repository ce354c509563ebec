/*
 * Gson fills dataList from the JSON key "vehicleTimeCountBeans", and the list may be null.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

data class VehicleTimeCountResp(
    @SerializedName("vehicleTimeCountBeans")
    val dataList: List<VehicleTimeCount>?
)
