/*
 * Gson response with orgScoreList and totalCount; dataList may be null.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

data class OrgScoreResp(
    @SerializedName("orgScoreList")
    val dataList: MutableList<OrgScore>?,
    @SerializedName("totalCount")
    val totalCount: Int
)
