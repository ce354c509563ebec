/*
 * Describes one area by province, city and area codes and names, its center location, and its
 * online and total car counts.
 */
package com.jallaza.owner.model.entity.param

data class Zone(
    val areaCode: Int,
    val areaName: String,
    val centerLocation: CenterLocation,
    val cityCode: Int,
    val cityName: String,
    val onlineCar: Int,
    val provinceCode: Int,
    val provinceName: String,
    val totalCar: Int
)
