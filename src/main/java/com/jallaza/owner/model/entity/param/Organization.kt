/*
 * Describes one organization: contact details, legal representative, counts of drivers, admins,
 * operators and vehicles, an image, status and skin. Every field is nullable, so absent values
 * stay null.
 */
package com.jallaza.owner.model.entity.param

data class Organization(
    val address: String?,
    val contactEmail: String?,
    val contactNumber: String?,
    val driverCount: Int?,
    val legalRepresentative: String?,
    val name: String?,
    val orgAdminCount: Int?,//组织管理数量--管理员
    val orgImageBean: OrgImageBean?,
    val orgOprCount: Int?,
    val orgUUID: String?,
    val organizationContact: String?,//联系人
    val owerCredentials: String?,
    val rescueNumber: String?,
    val skin: String?,
    val status: String?,
    val vehicleCount: Int?,
    val webName: String?
)
