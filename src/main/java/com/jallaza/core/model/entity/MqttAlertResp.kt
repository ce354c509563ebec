package com.jallaza.core.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * mqtt 服务器返回的固定变量
 */
@Keep
data class MqttAlertResp(
    @SerializedName("alertTitle")   val alertTitle: String?,
    @SerializedName("alertDescription")   val alertDesc: String?,
    @SerializedName("alertAction")   val alertAction: String?,
)
