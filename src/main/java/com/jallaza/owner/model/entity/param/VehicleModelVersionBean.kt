/*
 * Holds one model version; vehicleModel is its only nullable field.
 */
package com.jallaza.owner.model.entity.param

data class VehicleModelVersionBean(val uuid: String, val name: String, val vehicleModel: VehicleModel?, val energyType: String, val imageUrl: String, val pki: Boolean, val annotation: String)
