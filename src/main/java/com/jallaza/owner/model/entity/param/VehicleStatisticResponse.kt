/*
 * Pairs a total count with a non-null list of VehicleStatisticDataBean entries.
 */
package com.jallaza.owner.model.entity.param

data class VehicleStatisticResponse(val totalCount: Int,
                                    val vehicleStatisticDataBeans: List<VehicleStatisticDataBean>
)
