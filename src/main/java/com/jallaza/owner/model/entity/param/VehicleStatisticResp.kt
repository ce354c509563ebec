package com.jallaza.owner.model.entity.param

import com.b.a.a.c_2

/**
 * dataList is nullable, so callers must handle null as well as an empty list.
 */
data class VehicleStatisticResp(
    @c_2(a = "vehicleStatisticsBeans")
    val dataList: List<VehicleStatistic>?
)
