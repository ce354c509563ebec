/*
 * Wraps a list of vehicle theft entries together with a total count.
 */
package com.jallaza.owner.model.entity.param

data class MessageTheftResp(
    /**
     * 总共条数
     */
    val totalCount : Int,
    val vehicleTheftBeans : List<VehicleTheftBean>
)
