/*
 * Immutable value pairing an address text with its latitude and longitude.
 */
package com.jallaza.owner.model.entity.param

data class CenterLocation(
    val address: String,
    val latitude: Double,
    val longitude: Double
)
