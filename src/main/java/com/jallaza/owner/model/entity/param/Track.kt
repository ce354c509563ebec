/*
 * Immutable track sample pairing GPS time and location with speed, current, voltage and soc.
 */
package com.jallaza.owner.model.entity.param

data class Track(
    val electricCurrent: Float,
    val gpsTime: Long,
    val location: Location,
    val soc: Float,
    val speed: Float,
    val voltage: Float
)
