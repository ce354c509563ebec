package com.jallaza.owner.model.entity.param

/**
 * @param dealerBeans 服务站数据.
 * @param totalCount 总共条数
 */
data class LoadMoreDealersResponse(
    val dealerBeans: List<HotStation.DealerSearchBean>?,
    val totalCount: Int
)
