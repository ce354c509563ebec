/*
 * Holds three temperatures and an on/off flag, and implements java.io.Serializable.
 */
package com.jallaza.owner.model.entity.param

import java.io.Serializable

data class AirConditionStatus(
    val exteriorTemp: Double,
    val interiorTemp: Double,
    val setTemp: Double,
    val onOff: Boolean
) :Serializable
