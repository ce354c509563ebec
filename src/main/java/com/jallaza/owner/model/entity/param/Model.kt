/*
 * Vehicle model record passed between Android components as a Parcelable; writeToParcel writes its
 * five strings and CREATOR reads them back in the same order.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class Model(
    val brandName: String,
    val imageUrl: String?,
    val manufactoryName: String,
    val name: String,
    val vehicleModelUUID: String
): Parcelable{

    /**
     * Write order must match the read order in createFromParcel, since parcel fields carry no
     * names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brandName)
        parcel.writeString(imageUrl)
        parcel.writeString(manufactoryName)
        parcel.writeString(name)
        parcel.writeString(vehicleModelUUID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Model> {
        /**
         * Only imageUrl may be null; a null for any other field throws here.
         */
        override fun createFromParcel(parcel: Parcel): Model {
            return Model(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Model?> {
            return arrayOfNulls(size)
        }
    }
}
