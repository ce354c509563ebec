/*
 * Holds a zone level, a list of Zone entries and real-time vehicle entries, plus overall online
 * and total car counts.
 */
package com.jallaza.owner.model.entity.param

data class ZoneStatisticResponse(
    val onlineCarTotal: Int,
    val totalCarTotal: Int,
    val vehicleRealtimeList: List<VehicleRealTimeBean>,
    val zoneLevel: String,
    val zoneList: List<Zone>
)
