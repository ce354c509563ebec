/*
 * Holds app and device details that Gson turns into JSON, with each JSON key named explicitly
 * instead of taken from the property name.
 */
package com.jallaza.core.model.entity

import com.google.gson.annotations.SerializedName

/**
 * osType defaults to ANDROID when the caller leaves it out.
 */
data class AppInfo(
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceToken")
    val deviceToken: String,
    @SerializedName("imei")
    val imei: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("osType")
    val osType: String = "ANDROID",
    @SerializedName("osVersion")
    val osVersion: String
)
