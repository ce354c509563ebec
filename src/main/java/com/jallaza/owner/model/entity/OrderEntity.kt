/*
 * Holds one order, its state, creation time and nullable item list.
 */
package com.jallaza.owner.model.entity

import androidx.annotation.Keep

@Keep
data class OrderEntity(
    val createTime: String?,
    val orderItems: List<OrderItem?>?,
    val orderNo: String?,
    val orderState: String?
)
