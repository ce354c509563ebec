/*
 * Gson reads serviceId into cmd and commandType into cmdType, and param takes any value or null.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CmdParam(

    @SerializedName("serviceId")
    val cmd: String?,

    @SerializedName("commandType")
    val cmdType: String?,

    @SerializedName("param")
    val param: Any?
)
