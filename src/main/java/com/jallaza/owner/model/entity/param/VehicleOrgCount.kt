/*
 * Carries a count for one organization and makes it Parcelable, so it can be written to and
 * rebuilt from a Parcel field by field.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class VehicleOrgCount(
        val count: Int,
        val orgName: String?,
        val orgUUID: String,
        val totalCount: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (count, orgName, orgUUID, totalCount) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(orgName)
        parcel.writeString(orgUUID)
        parcel.writeInt(totalCount)
    }

    companion object CREATOR : Parcelable.Creator<VehicleOrgCount> {
        override fun createFromParcel(parcel: Parcel): VehicleOrgCount {
            // Arguments are read in the same order writeToParcel wrote them.
            return VehicleOrgCount(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<VehicleOrgCount?> {
            return arrayOfNulls(size)
        }
    }
}
