/*
 * Carries one image's description, pixel size, serial, type and URL across Android Parcels. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so adding or
 * moving a field means changing both.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class OrgImageBean(
        val description: String?,
        val height:Int?,
        val imageSN:String?,
        val orgImageType:String?,
        val url:String?,
        val width:Int?):Parcelable {

    constructor(source: Parcel) : this(
            source.readString(),
            if (source.readInt() != 0) {
                source.readInt()
            } else { null },
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                source.readInt()
            } else
             { null }

    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(description)
        // Height 480 is written as 1 then 480, and a null height is written as the single int 0,
        // matching the constructor's check.
        if (height != null) {
            writeInt(1)
            writeInt(height)
        } else {
            writeInt(0)
        }
        writeString(imageSN)
        writeString(orgImageType)
        writeString(url)
        if (width != null) {
            writeInt(1)
            writeInt(width)
        } else {
            writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrgImageBean> = object : Parcelable.Creator<OrgImageBean> {
            override fun createFromParcel(source: Parcel): OrgImageBean {
                return OrgImageBean(source)
            }

            override fun newArray(size: Int): Array<OrgImageBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
