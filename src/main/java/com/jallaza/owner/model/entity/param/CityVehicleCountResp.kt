/*
 * Gson fills dataList from the JSON key cityVehicleCountBeans and totalCount from vehicleCount,
 * and dataList may be null.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

data class CityVehicleCountResp(
    // 数据集合
    @SerializedName("cityVehicleCountBeans")
    val dataList: MutableList<CityVehicleCount>?,

    // 合计车辆数
    @SerializedName("vehicleCount")
    val totalCount: Int
)
