/*
 * Groups three non-null strings, certFormat, deviceId and base64P10, with no defaults.
 */
package com.jallaza.core.model.entity

data class ApplyCertParam(
    val certFormat: String,
    val deviceId: String,
    val base64P10: String
)
