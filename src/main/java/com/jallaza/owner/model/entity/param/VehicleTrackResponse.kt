/*
 * Holds a total count together with a nullable list of TrackStatistics entries.
 */
package com.jallaza.owner.model.entity.param

data class VehicleTrackResponse(val totalCount: Int, val trackStatisticsList: List<TrackStatistics>?)
