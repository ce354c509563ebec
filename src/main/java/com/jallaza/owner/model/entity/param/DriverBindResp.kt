/*
 * Bundles an optional Driver with mutable lists of DriverVehicleBean, OrganizationBean and
 * Vehicle; every field may be null.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.owner.model.entity.Driver

data class DriverBindResp(
    val driver: Driver?,
    val driverVehicleBeans: MutableList<DriverVehicleBean>?,
    val organizationBeans: MutableList<OrganizationBean>?,
    val vehicles: MutableList<Vehicle>?
)
