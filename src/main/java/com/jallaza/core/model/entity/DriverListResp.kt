/*
 * Gson maps JSON keys drivers and totalCount here; dataList is nullable, for when the key is
 * absent.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class DriverListResp(
    @SerializedName("drivers")
    val dataList: List<Driver>?,
    @SerializedName("totalCount")
    val totalCount: Int
) : Serializable
