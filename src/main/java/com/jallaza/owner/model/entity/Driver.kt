/*
 * Holds a driver's profile so Android can pass it between components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, including the nested image and organization
 * records.
 */
package com.jallaza.owner.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Driver(
    val bindWechat: Boolean,
    val address: String?,
    val email: String?,
    val emergencyContactNumber: String?,
    val emergencyContactPerson: String?,
    val gender: String?,
    val headImage: HeadImage?,
    val idCard: String?,
    val idType: String?,
    val mobile: String?,
    val nickName: String?,
    val organization: Organization?,
    val realName: String?,
    val status: String?,
    val userName: String?,
    val userUUID: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Driver> = Creator()
    }

    class Creator : Parcelable.Creator<Driver> {
        override fun createFromParcel(source: Parcel): Driver = Driver(source)
        override fun newArray(size: Int): Array<Driver?> = arrayOfNulls(size)
    }

    /**
     * Reads must match writeToParcel exactly in order and type; adding or reordering a field on
     * only one side shifts every later read onto the wrong value.
     */
    constructor(source: Parcel) : this(
        source.readInt() != 0,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt().run { if (this != 0) HeadImage(source) else null },
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt().run { if (this != 0) Organization.CREATOR.createFromParcel(source) as Organization else null },
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The boolean is written as an int: true becomes 1 and false becomes 0, and the reader
        // treats any nonzero value as true.
        writeInt((if (bindWechat) 1 else 0))
        writeString(address)
        writeString(email)
        writeString(emergencyContactNumber)
        writeString(emergencyContactPerson)
        writeString(gender)
        // A 1 or 0 marker comes before each nullable nested object so the reader knows whether to
        // parse one; after a 0, nothing more is written for it.
        if (headImage != null) {
            writeInt(1)
            headImage.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(idCard)
        writeString(idType)
        writeString(mobile)
        writeString(nickName)
        if (organization != null) {
            writeInt(1)
            organization.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(realName)
        writeString(status)
        writeString(userName)
        writeString(userUUID)
    }
}
