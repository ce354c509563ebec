/*
 * Wraps a single non-null CertInfo value and nothing else.
 */
package com.jallaza.core.model.entity

data class ApplyCertForAppResponse(
    val certInfo: CertInfo
)
