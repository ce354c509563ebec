/*
 * Carries one vehicle record between Android components as a Parcelable. writeToParcel emits every
 * field in declaration order, and the Parcel constructor reads them back in that same order. Each
 * side must mirror the other exactly, because a Parcel has no field names and one mismatch shifts
 * every later read. Nested nullable objects are written as an int presence flag followed by their
 * own contents. The CREATOR companion is what the framework calls to rebuild single instances and
 * arrays.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class Vehicle(
    val batteryBatchCode: String?,
    val batteryBatchType: String?,
    val classTwoBaseplate: Boolean,
    val color: String?,
    val driveDeviceCode: String?,
    val driveDeviceType: String?,
    val engineNumber: String?,
    val engineType: String?,
    val examinedDate: Long,
    val factoryDate: Long,
    val generatorCode: String?,
    val generatorType: String?,
    val ihu: Ihu?,
    val model: Model?,
    val organizationBean: OrganizationBean?,
    val plate: String?,
    val produceBatch: String?,
    val produceDate: Long,
    val purchaseDate: Long,
    val saleArea: String?,
    val series: Series?,
    val tbox: Tbox?,
    val vehCertificateNumber: String?,
    val vehName: String?,
    val vehType: String?,
    val vehicleLifeStatus: String?,
    val vehicleUUID: String?,
    val vehicleUse: String?,
    val vin: String?
) : Parcelable {
    /**
     * Reads fields in the same sequence writeToParcel writes them. Series alone gets its creator
     * by reflection through its public static CREATOR field, and the result is cast to Series.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Ihu.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Model.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) OrganizationBean.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() != 0) (Series::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as Series else null,
        if (parcel.readInt() != 0) Tbox.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(batteryBatchCode)
        parcel.writeString(batteryBatchType)
        // Booleans go out as ints: true writes 1 and false writes 0. The constructor treats any
        // nonzero int as true.
        parcel.writeInt(if (classTwoBaseplate) 1 else 0)
        parcel.writeString(color)
        parcel.writeString(driveDeviceCode)
        parcel.writeString(driveDeviceType)
        parcel.writeString(engineNumber)
        parcel.writeString(engineType)
        // These Long dates are non-null, so they are written as they are with no presence flag,
        // and a 0 value round-trips as 0.
        parcel.writeLong(examinedDate)
        parcel.writeLong(factoryDate)
        parcel.writeString(generatorCode)
        parcel.writeString(generatorType)
        // Writing 1 and then the object, or 0 alone, is the pattern the constructor expects: it
        // reads the flag first and calls the creator only on nonzero.
        if (ihu != null) {
            parcel.writeInt(1)
            // Nested objects receive flags 0 rather than the flags passed to this method.
            ihu.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (model != null) {
            parcel.writeInt(1)
            model.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (organizationBean != null) {
            parcel.writeInt(1)
            organizationBean.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(plate)
        parcel.writeString(produceBatch)
        parcel.writeLong(produceDate)
        parcel.writeLong(purchaseDate)
        parcel.writeString(saleArea)
        // Same flag pattern as above; the constructor's reflective read of Series depends on it
        // too.
        if (series != null) {
            parcel.writeInt(1)
            series.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (tbox != null) {
            parcel.writeInt(1)
            tbox.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The trailing strings must stay in this order to line up with the last seven reads in the
        // constructor.
        parcel.writeString(vehCertificateNumber)
        parcel.writeString(vehName)
        parcel.writeString(vehType)
        parcel.writeString(vehicleLifeStatus)
        parcel.writeString(vehicleUUID)
        parcel.writeString(vehicleUse)
        parcel.writeString(vin)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle {
            return Vehicle(parcel)
        }

        /**
         * The array starts with every slot null, matching its Array<Vehicle?> type.
         */
        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }
}
