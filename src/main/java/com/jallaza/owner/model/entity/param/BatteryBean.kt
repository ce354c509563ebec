/*
 * Holds a battery's numeric code, cooling way, total power and type.
 */
package com.jallaza.owner.model.entity.param

data class BatteryBean(val code: Long, val coolingWay: String, val totalPower: Double, val type: String)
