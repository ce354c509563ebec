/*
 * Holds a per-city vehicle count with province and city codes and names, and implements Parcelable
 * by hand so it can travel through Android Parcels.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

data class CityVehicleCount(
    val cityCode: String,
    /*市级全称code*/
    val cityName: String,
    /*市级全称*/
    val count: Int,
    /*车辆数*/
    val provinceCode: String,
    /*省级code*/
    val provinceName: String/*省级名称*/
) : Parcelable {
    /**
     * Returning 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order in Creator.createFromParcel, or the
     * fields come back in the wrong places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityCode)
        parcel.writeString(cityName)
        parcel.writeInt(count)
        parcel.writeString(provinceCode)
        parcel.writeString(provinceName)
    }

    // Reads the fields in the order written by writeToParcel
    class Creator : Parcelable.Creator<CityVehicleCount> {
        override fun createFromParcel(`in`: Parcel): CityVehicleCount {
            return CityVehicleCount(`in`.readString(), `in`.readString(), `in`.readInt(), `in`.readString(),
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<CityVehicleCount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
