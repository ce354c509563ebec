/*
 * Serializable driver profile; every field but master is nullable, and Java serialization also
 * needs any present HeadImage and Organization values to be serializable.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Driver(
    val email: String?,
    val emergencyContactNumber: String?,
    val emergencyContactPerson: String?,
    val gender: String?,
    val headImage: HeadImage?,
    val idCard: String?,
    val idType: String?,
    val master: Boolean,
    val mobile: String?,
    val nickName: String?,
    val organization: Organization?,
    val realName: String?,
    val status: String?,
    val userName: String?,
    val userUUID: String?
) : Serializable
