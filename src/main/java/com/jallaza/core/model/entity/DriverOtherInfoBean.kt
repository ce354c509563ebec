/*
 * Pairs a mobile value with a user name, both non-null strings.
 */
package com.jallaza.core.model.entity

data class DriverOtherInfoBean(
    val mobile: String,
    val userName: String
)
