/*
 * Holds a possibly null list of station beans with a total count.
 */
package com.jallaza.owner.model.entity.param

data class StationsResponse(val stationBeans: List<HotStation.StationBean>?, val totalCount: Int)
