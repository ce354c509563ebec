/*
 * Bundles a diagnosis report as a Parcelable, nesting the Parcelable CommandParam, and among its
 * strings only uuid is non-null.
 */
package com.jallaza.core.model.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class DiagnosisBody(
    val commandFrom: String?,
    val commandParam: CommandParam?,
    val diagnostics: List<DiagnosticBean>?,
    val failureCount: Int,
    val responseTime: Long,
    val sequenceId: String?,
    val status: String?,
    val uuid: String,
    val vin: String?
) : Parcelable
