/*
 * Defines two Parcel-capable records, one for a station and one for a dealer, under a shared
 * sealed parent so either can be held as a HotStation. Each record's writeToParcel writes its
 * fields one by one, and its CREATOR reads them back through the primary constructor. A Parcel
 * carries no field names, so the write order and the constructor-argument read order must match
 * exactly. Booleans travel as ints, and nullable strings pass through writeString and readString.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

/**
 * The parent declares no fields or methods, so code holding a HotStation must cast or use `when`
 * to reach either record's data.
 */
sealed class HotStation {

    data class StationBean(
        val active: Boolean,
        val address: String?,
        val city: String?,
        val county: String?,
        val evSupport: Boolean,
        val faxNumber: String?,
        val latitude: Double,
        val longitude: Double,
        val modelCodes: String?,
        val newAddress: String?,
        val normal: Boolean,
        val phone: String?,
        val province: String?,
        val stationCode: String?,
        val stationId: Int,
        val stationName: String?,
        val stationStatus: String?,
        val uuid: String?
    ) : HotStation(), Parcelable {
        /**
         * Writes all 18 fields: three booleans as ints, two doubles, one int and twelve strings.
         * Swapping two same-typed writes, such as city and county, would not fail; it would
         * silently swap their values after reading.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // true is written as 1 and false as 0, and createFromParcel treats any non-zero int as
            // true.
            parcel.writeInt(if (active) 1 else 0)
            parcel.writeString(address)
            parcel.writeString(city)
            parcel.writeString(county)
            parcel.writeInt(if (evSupport) 1 else 0)
            parcel.writeString(faxNumber)
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
            parcel.writeString(modelCodes)
            parcel.writeString(newAddress)
            parcel.writeInt(if (normal) 1 else 0)
            parcel.writeString(phone)
            parcel.writeString(province)
            parcel.writeString(stationCode)
            // stationId sits between stationCode and stationName, so the matching readInt must
            // come at the same position or every later read shifts.
            parcel.writeInt(stationId)
            parcel.writeString(stationName)
            parcel.writeString(stationStatus)
            parcel.writeString(uuid)
        }

        /**
         * Returns 0 because neither record writes file descriptors into the Parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so the class exposes the static CREATOR field that Parcel
         * looks up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<StationBean> {
            override fun createFromParcel(parcel: Parcel): StationBean {
                // Arguments are positional and follow the constructor order, which must mirror the
                // write order above.
                return StationBean(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Returns an array of nulls of the requested size.
             */
            override fun newArray(size: Int): Array<StationBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class DealerSearchBean(
        val active: Boolean,
        val address: String?,
        val brand: String?,
        val city: String?,
        val dealerCode: String?,
        val dealerId: Int,
        val dealerName: String?,
        val hotLine: String?,
        val latitude: Double,
        val longitude: Double,
        val newAddress: String?,
        val province: String?,
        val stationStatus: String?,
        val uuid: String?,
        val webSeriese: String?//车系
    ) : HotStation(), Parcelable {
        /**
         * Uses its own order, with dealerId right after dealerCode and no evSupport or normal
         * flags, so it must not be aligned with StationBean's layout.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (active) 1 else 0)
            parcel.writeString(address)
            parcel.writeString(brand)
            parcel.writeString(city)
            parcel.writeString(dealerCode)
            parcel.writeInt(dealerId)
            parcel.writeString(dealerName)
            parcel.writeString(hotLine)
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
            parcel.writeString(newAddress)
            parcel.writeString(province)
            parcel.writeString(stationStatus)
            parcel.writeString(uuid)
            parcel.writeString(webSeriese)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DealerSearchBean> {
            /**
             * Performs 15 reads: one int-encoded boolean, one int id, two doubles and eleven
             * strings, ending with webSeriese.
             */
            override fun createFromParcel(parcel: Parcel): DealerSearchBean {
                return DealerSearchBean(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DealerSearchBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
