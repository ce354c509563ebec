/*
 * Pairs a certSn with its certificate string, and both must be non-null.
 */
package com.jallaza.core.model.entity

data class CertInfo(
    val certSn: String,
    val certificate: String
)
