/*
 * Gson-mapped remote control reply for a vehicle: JSON keys commandFrom and commandParam fill
 * cmdFrom and cmdParam, and any field absent from the JSON stays null.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MqttRemoteControlRespBody(
    @SerializedName("vin")   val vin: String?,
    @SerializedName("uuid")   val uuid: String?,
    @SerializedName("commandFrom")   val cmdFrom: String?,
    @SerializedName("commandParam")   val cmdParam: CmdParam?,
    @SerializedName("status")   val status: String?
)
