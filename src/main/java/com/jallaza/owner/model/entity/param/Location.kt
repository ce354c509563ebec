/*
 * Pairs a nullable address with latitude and longitude, serializable as one value.
 */
package com.jallaza.owner.model.entity.param

import java.io.Serializable

data class Location (
    val address: String?,
    val latitude : Double,
    val longitude: Double) : Serializable
