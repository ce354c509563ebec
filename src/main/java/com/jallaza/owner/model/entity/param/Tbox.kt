/*
 * Holds one Tbox record and turns it into an Android Parcel and back. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class Tbox(val brandName: String?, val certificateRequestStatus: Boolean,
                val hardwareVersion: String, val imei: String,
                val model: String, val simcard: Simcard?,
                val sn: String, val softwareVersion: String,
                val status: String, val tboxUUID: String,
                val termFactoryDate: String, val termProduceBatch: String,
                val uploadVIN: String, val vehicleBind: Boolean,
                val vender: String, val vin: String) :Parcelable {
    /**
     * Booleans come back as ints, and any nonzero value means true. Every String except brandName
     * is forced non-null with !!, so a null in the parcel throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) (Simcard::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as Simcard else null,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    ) 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brandName)
        parcel.writeInt(if (certificateRequestStatus) 1 else 0)
        parcel.writeString(hardwareVersion)
        parcel.writeString(imei)
        parcel.writeString(model)
        // Writes a presence flag first: 1 followed by the Simcard's own fields, or just 0. The
        // constructor checks this flag before reading a Simcard.
        if(simcard != null){
            parcel.writeInt(1)
            simcard.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(sn)
        parcel.writeString(softwareVersion)
        parcel.writeString(status)
        parcel.writeString(tboxUUID)
        parcel.writeString(termFactoryDate)
        parcel.writeString(termProduceBatch)
        parcel.writeString(uploadVIN)
        parcel.writeInt(if (vehicleBind) 1 else 0)
        parcel.writeString(vender)
        parcel.writeString(vin)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Tbox> {
        override fun createFromParcel(parcel: Parcel): Tbox {
            return Tbox(parcel)
        }

        override fun newArray(size: Int): Array<Tbox?> {
            return arrayOfNulls(size)
        }
    }
}
