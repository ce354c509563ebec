/*
 * Describes one line of an order: product name, prices, total fee, traffic, unit and return flag.
 */
package com.jallaza.owner.model.entity

import androidx.annotation.Keep

@Keep
data class OrderItem(
    val commoName: String?,
    val createTime: String?,
    val isReturn: String?,
    val orderNo: String?,
    val oriPrice: Double?,
    val price: Double?,
    val saleTotalFee: Double?,
    val traffic: Double?,
    val unit: String?
)
