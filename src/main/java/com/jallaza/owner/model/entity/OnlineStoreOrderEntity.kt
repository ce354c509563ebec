/*
 * Holds one page of orders with its paging flags and totals; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.jallaza.owner.model.entity

import androidx.annotation.Keep

@Keep
data class OnlineStoreOrderEntity(
  val hasNext: Boolean?,
  val hasPrevious: Boolean?,
  val page: Int?,
  val pageList: Any?,
  val pageNo: Int?,
  val pageSize: Int?,
  val rows: List<OrderEntity>?,
  val total: Int?
)
