/*
 * Holds iccid, imsi and phone number strings, made Parcelable by @Parcelize.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Simcard(
    val iccid: String,
    val imsi: String,
    val phoneNumber: String
): Parcelable
