/*
 * Groups a named, mutable list of city counts with a list of integer totals and a Runnable task.
 */
package com.jallaza.owner.model.entity.param

data class CityVehicleCountItem(
    var name: String,
    var data: MutableList<CityVehicleCount>,
    var totalVehicle: MutableList<Int>,
    var task: Runnable
)
