/*
 * Carries an optional address plus latitude and longitude across Android component boundaries by
 * flattening them into a Parcel and rebuilding them in the same order.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class StartLocation (val address: String?, val latitude: Double, val longitude: Double):Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeDouble(latitude)
        writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartLocation> = object : Parcelable.Creator<StartLocation> {
            // Reads mirror writeToParcel: address first, which may come back null, then latitude,
            // then longitude.
            override fun createFromParcel(source: Parcel): StartLocation = StartLocation(
                    source.readString(),
                    source.readDouble(),
                    source.readDouble()
            )
            override fun newArray(size: Int): Array<StartLocation?> = arrayOfNulls(size)
        }
    }
}
