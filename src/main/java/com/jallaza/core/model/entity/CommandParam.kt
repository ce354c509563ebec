/*
 * Carries a nullable commandType and serviceId that can be written into an Android Parcel.
 */
package com.jallaza.core.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommandParam(
    val commandType: String?,
    val serviceId: String?
) : Parcelable
