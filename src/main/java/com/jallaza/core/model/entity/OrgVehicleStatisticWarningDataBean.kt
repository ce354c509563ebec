/*
 * Hands faultAlalyzeType and vehicleCount straight to the TypeCount superclass constructor as its
 * two arguments.
 */
package com.jallaza.core.model.entity

import com.jallaza.core.widget.bar.TypeCount

data class OrgVehicleStatisticWarningDataBean(
    var faultAlalyzeType: String,
    val vehicleCount: Int
) : TypeCount(faultAlalyzeType, vehicleCount)
