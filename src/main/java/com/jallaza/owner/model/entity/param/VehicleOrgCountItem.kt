/*
 * Pairs a name and its counts with a Runnable; all fields are mutable.
 */
package com.jallaza.owner.model.entity.param

data class VehicleOrgCountItem(var name: String,
                               var data: List<VehicleOrgCount>,
                               var task: Runnable)
