/*
 * Holds an Organization list and a total count, which Gson maps from the JSON keys organizations
 * and totalCount.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class OrganizationListResp(
    /**
     * 数据列表
     */
    @SerializedName("organizations")
    val dataList: List<Organization>?,
    /**
     * 总数
     */
    @SerializedName("totalCount")
    val totalCount: Int
) : Serializable
