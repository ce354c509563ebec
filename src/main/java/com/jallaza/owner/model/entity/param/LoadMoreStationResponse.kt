package com.jallaza.owner.model.entity.param

/**
 * @param stationBeans 服务站数据.
 * @param totalCount 总共条数
 */
data class LoadMoreStationResponse(
    val stationBeans: List<HotStation.StationBean>?,
    val totalCount: Int
)
