package com.jallaza.core.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 操作人列表响应
 */
@Keep
data class OperatorListResp(
    @SerializedName("operatorList")   val dataList: List<Operator>?,
    @SerializedName("totalCount")   val totalCount: Int,
)
