/*
 * Plain value holder for an address with integer latitude and longitude.
 */
package com.jallaza.owner.model.entity.param

data class TheftLocation(
    val address: String,
    val latitude: Int,
    val longitude: Int
)
