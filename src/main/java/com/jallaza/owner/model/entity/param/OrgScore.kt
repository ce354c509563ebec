/*
 * Holds an organization's driving score, name, UUID and vehicle count. They are parcelled as
 * double, string, string, int in a fixed order that the Parcel constructor must mirror.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class OrgScore(val driveScore: Double, val name: String, val orgUUID: String, val totalVehicle: Int) : Parcelable {

    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readString()!!,
        source.readString()!!,
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(driveScore)
        writeString(name)
        writeString(orgUUID)
        writeInt(totalVehicle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrgScore> = object : Parcelable.Creator<OrgScore> {
            override fun createFromParcel(source: Parcel): OrgScore = OrgScore(source)
            override fun newArray(size: Int): Array<OrgScore?> = arrayOfNulls(size)
        }
    }
}
