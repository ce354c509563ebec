/*
 * Immutable holder for an alert's title, body and action text.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep

@Keep
data class DiagnosisResponse(
    val alertBody: String,
    val alertAction: String,
    val alertTitle: String
)
