/*
 * Carries a stop point's address and coordinates as a Parcelable. writeToParcel and the Creator
 * must handle the same fields in the same order.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

/**
 * 停留点的位置信息
 */
data class StopLocation(
    val address: String?,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(address)
            writeDouble(latitude)
            writeDouble(longitude)
        }

    class Creator : Parcelable.Creator<StopLocation> {
        /**
         * Reads the address first, then latitude, then longitude, which is the order writeToParcel
         * wrote them in; changing the order on only one side would mix up the values.
         */
        override fun createFromParcel(`in`: Parcel): StopLocation = StopLocation(
            `in`.readString(),
            `in`.readDouble(),
            `in`.readDouble()
        )
        override fun newArray(size: Int): Array<StopLocation?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StopLocation> = Creator()
    }
}
