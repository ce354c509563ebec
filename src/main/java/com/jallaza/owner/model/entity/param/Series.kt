/*
 * Describes a series by name, price, production and sale fields; only price is non-null, and
 * @Parcelize generates its Parcelable code.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Series(
    val name: String?,
    val price: Int,
    val productionState: String?,
    val productionYear: Int?,
    val saleState: String?,
    val sizeType: String?
) : Parcelable
