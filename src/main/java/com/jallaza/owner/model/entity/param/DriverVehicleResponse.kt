/*
 * Groups an optional driver with optional lists of driver-vehicle links, organizations and
 * vehicles; each field may be null.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.owner.model.entity.Driver

data class DriverVehicleResponse(
        val driver: Driver?,
        val driverVehicleBeans: List<DriverVehicleBean>?,
        val organizationBeans: List<OrganizationBean>?,
        val vehicles: List<Vehicle>?
)
