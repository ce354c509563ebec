/*
 * Pairs a place's address text with its latitude and longitude.
 */
package com.jallaza.owner.model.entity.param

data class PoiLocation(val address: String, val latitude: Double, val longitude: Double)
