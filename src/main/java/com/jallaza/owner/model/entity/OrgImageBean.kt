/*
 * Carries one organization image's description, size, serial, type and URL, and can be passed
 * through an Android Parcel field by field.
 */
package com.jallaza.owner.model.entity

import android.os.Parcel
import android.os.Parcelable

data class OrgImageBean(
    val description: String?,
    val height: Int,
    val imageSN: String?,
    val orgImageType: String?,
    val url: String?,
    val width: Int
) : Parcelable {

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeInt(height)
        parcel.writeString(imageSN)
        parcel.writeString(orgImageType)
        parcel.writeString(url)
        parcel.writeInt(width)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrgImageBean> {
        override fun createFromParcel(parcel: Parcel): OrgImageBean {
            return OrgImageBean(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        /**
         * Supplies a typed array of nulls when Parcelable arrays are read.
         */
        override fun newArray(size: Int): Array<OrgImageBean?> {
            return arrayOfNulls(size)
        }
    }
}
