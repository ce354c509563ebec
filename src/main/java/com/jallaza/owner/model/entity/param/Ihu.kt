/*
 * Holds one head-unit record as nullable strings plus a binding flag, and makes it Parcelable so
 * it can travel in Android Intents or Bundles. writeToParcel emits the fields in declaration order
 * and the Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class Ihu(
    val brandName: String?,
    val hardwareVersion: String?,
    val huFactoryDate: String?,
    val huProduceBatch: String?,
    val ihuUUID: String?,
    val imei: String?,
    val model: String?,
    val sn: String?,
    val softwareVersion: String?,
    val status: String?,
    val vehicleBind: Boolean,
    val vender: String?,
    val vin: String?
) : android.os.Parcelable {
    /**
     * Reads the values in exactly the order writeToParcel wrote them; a reordered or added read
     * would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brandName)
        parcel.writeString(hardwareVersion)
        parcel.writeString(huFactoryDate)
        parcel.writeString(huProduceBatch)
        parcel.writeString(ihuUUID)
        parcel.writeString(imei)
        parcel.writeString(model)
        parcel.writeString(sn)
        parcel.writeString(softwareVersion)
        parcel.writeString(status)
        // The boolean is written as an int, 1 or 0, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(if (vehicleBind) 1 else 0)
        parcel.writeString(vender)
        parcel.writeString(vin)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android runtime can find it when rebuilding Ihu objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Ihu> {
        override fun createFromParcel(parcel: Parcel): Ihu {
            return Ihu(parcel)
        }

        override fun newArray(size: Int): Array<Ihu?> {
            return arrayOfNulls(size)
        }
    }
}
