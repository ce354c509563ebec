/*
 * Holds an organization's contact, count, status and image data and flattens it into an Android
 * Parcel. The optional image bean is nested behind a presence flag so the whole object can be
 * rebuilt in the same field order.
 */
package com.jallaza.owner.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Organization(
    val address: String?,
    val contactEmail: String?,
    val contactNumber: String?,
    val driverCount: Int,
    val legalRepresentative: String?,
    val name: String?,
    val orgAdminCount: Int,
    val orgImageBean: OrgImageBean?,
    val orgOprCount: Int,
    val orgUUID: String?,
    val organizationContact: String?,
    val owerCredentials: String?,
    val rescueNumber: String?,
    val skin: String?,
    val status: String?,
    val vehicleCount: Int,
    val webName: String?
) : Parcelable {

    /**
     * Field order here must match the argument order in createFromParcel exactly, because a
     * reordered or skipped write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(contactEmail)
        parcel.writeString(contactNumber)
        parcel.writeInt(driverCount)
        parcel.writeString(legalRepresentative)
        parcel.writeString(name)
        parcel.writeInt(orgAdminCount)
        // The nullable nested bean has no null marker of its own, so an int flag is written first:
        // 1 means the image's six fields follow, and 0 means nothing follows.
        if (orgImageBean != null) {
            parcel.writeInt(1)
            orgImageBean.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(orgOprCount)
        parcel.writeString(orgUUID)
        parcel.writeString(organizationContact)
        parcel.writeString(owerCredentials)
        parcel.writeString(rescueNumber)
        parcel.writeString(skin)
        parcel.writeString(status)
        parcel.writeInt(vehicleCount)
        parcel.writeString(webName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Organization> {
        /**
         * Reads the fields in write order. Any nonzero image flag triggers a nested OrgImageBean
         * read at the current parcel position, so flag 1 consumes two ints and four strings before
         * orgOprCount is read.
         */
        override fun createFromParcel(parcel: Parcel): Organization {
            return Organization(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt().let { if (it != 0) OrgImageBean.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Organization?> {
            return arrayOfNulls(size)
        }
    }
}
