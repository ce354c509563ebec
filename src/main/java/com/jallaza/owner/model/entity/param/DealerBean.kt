/*
 * Dealer record that can travel in an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, with the two booleans stored as ints.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class DealerBean(
    val active: Boolean,
    val bizStatus: Boolean,
    val dealerCode: String,
    val dealerName: String,
    val province: String,
    val uuid: String,
    val webSeriese: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and the reader turns any nonzero int back into true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (bizStatus) 1 else 0)
        parcel.writeString(dealerCode)
        parcel.writeString(dealerName)
        parcel.writeString(province)
        parcel.writeString(uuid)
        parcel.writeString(webSeriese)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DealerBean> {
        override fun createFromParcel(parcel: Parcel): DealerBean {
            // Reads in exactly the write order: two ints, then five strings. Reordering either
            // side shifts every later field into the wrong property.
            return DealerBean(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Builds an array of the requested size with every slot starting as null.
         */
        override fun newArray(size: Int): Array<DealerBean?> {
            return arrayOfNulls(size)
        }
    }

}
