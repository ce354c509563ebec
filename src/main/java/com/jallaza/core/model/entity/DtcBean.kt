/*
 * Parcelable pair of a trouble code and its optional description, written as two strings that the
 * parcel constructor reads back in the same order.
 */
package com.jallaza.core.model.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DtcBean(val dtc: String, val desc: String?) : Parcelable {
    /**
     * dtc uses !!, so a null there throws; desc may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dtc)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DtcBean> {
        override fun createFromParcel(parcel: Parcel): DtcBean {
            return DtcBean(parcel)
        }

        override fun newArray(size: Int): Array<DtcBean?> {
            return arrayOfNulls(size)
        }
    }
}
