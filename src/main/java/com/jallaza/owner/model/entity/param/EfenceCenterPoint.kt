package com.jallaza.owner.model.entity.param

import java.io.Serializable

/** 电子围栏中心点坐标 */
data class EfenceCenterPoint(
    var address: String?, var latitude: Double, var longitude: Double
): Serializable
