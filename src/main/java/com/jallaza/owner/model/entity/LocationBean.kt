/*
 * Pairs a readable address with its latitude and longitude.
 */
package com.jallaza.owner.model.entity

data class LocationBean(
    val address: String, val latitude: Double, val longitude: Double
)
