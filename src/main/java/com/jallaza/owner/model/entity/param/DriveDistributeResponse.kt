/*
 * Wraps a list of VehicleDriveScoreDistributeBean entries from the core entity package.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.core.model.entity.VehicleDriveScoreDistributeBean

data class DriveDistributeResponse(
    val vehicleDriveScoreDistributeBeans: List<VehicleDriveScoreDistributeBean>
)
