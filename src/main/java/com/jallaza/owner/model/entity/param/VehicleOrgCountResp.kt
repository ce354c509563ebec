/*
 * Gson response model: the JSON key vehicleOrgCountBeans fills dataList, which may be null.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

data class VehicleOrgCountResp(@SerializedName("vehicleOrgCountBeans") val dataList: List<VehicleOrgCount>?,
                               @SerializedName("totalCount") val totalCount: Int)
