/*
 * Describes an image with its size, type and URL, and is parcelable so it can travel inside a
 * Driver's parcel. writeToParcel and the Parcel constructor handle the six fields in the same
 * order, with strings and ints interleaved.
 */
package com.jallaza.owner.model.entity

import android.os.Parcel
import android.os.Parcelable

data class HeadImage(
    val description: String?,
    val height: Int,
    val imageSN: String?,
    val imageType: String?,
    val url: String?,
    val width: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeadImage> = Creator()
    }

    class Creator : Parcelable.Creator<HeadImage> {
        override fun createFromParcel(source: Parcel): HeadImage = HeadImage(source)
        override fun newArray(size: Int): Array<HeadImage?> = arrayOfNulls(size)
    }

    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt()
    )

    override fun describeContents() = 0

    /**
     * Width and height are written as plain ints and cannot be null, while the string fields may
     * be null and are read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(description)
        writeInt(height)
        writeString(imageSN)
        writeString(imageType)
        writeString(url)
        writeInt(width)
    }
}
