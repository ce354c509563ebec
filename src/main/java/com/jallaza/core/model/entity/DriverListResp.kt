package com.jallaza.core.model.entity

import androidx.annotation.Keep

import com.b.a.a.c_2

import java.io.Serializable

/**
 * dataList is nullable, so callers must check it before iterating.
 */
@Keep
data class DriverListResp(
    @c_2(a = "drivers")
    val dataList: List<Driver>?,
    @c_2(a = "totalCount")
    val totalCount: Int
) : Serializable
