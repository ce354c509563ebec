/*
 * Holds a driver, an initializePassword flag and a token, and round-trips them through an Android
 * Parcel. Writing and reading must follow the same order: driver, flag, token.
 */
package com.jallaza.owner.model.entity

import android.os.Parcel
import android.os.Parcelable

data class User(
    val driver: Driver?,
    val initializePassword: Boolean?,
    val token: String?
):Parcelable {
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Each nullable field starts with an int marker, where 0 means null; a nonzero marker
            // means the value follows.
            return User(
                if (parcel.readInt() != 0) Driver.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (driver != null) {
            parcel.writeInt(1)
            driver.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (initializePassword != null) {
            parcel.writeInt(1)
            // The Boolean is stored as an int, 1 for true and 0 for false, after its 1 marker, so
            // a non-null flag takes two ints.
            parcel.writeInt(if (initializePassword) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(token)
    }
}
