/*
 * Same fields as Series, but all non-null and price is Double.
 */
package com.jallaza.owner.model.entity.param

data class SeriesId(
    val name: String,
    val price: Double,
    val productionState: String,
    val productionYear: Int,
    val saleState: String,
    val sizeType: String
)
