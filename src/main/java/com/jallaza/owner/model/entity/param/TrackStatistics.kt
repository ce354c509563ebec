/*
 * Holds one record of counters, measurements, timestamps, nullable text fields and two nested
 * location objects, and makes it Parcelable so Android can pass it between components. Writing
 * happens in writeToParcel and reading in the nested Creator. Both walk the fields in constructor
 * order, and that shared order is the only thing tying a written parcel to the object rebuilt from
 * it.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

/**
 * Being a data class, equality, hashCode and copy cover all these constructor properties. That
 * includes the two location objects, so their own equality decides whether two records compare
 * equal.
 */
data class TrackStatistics(
    val acceleratedSpeedTimes: Int,
    val aveFuelConsumption: Double,
    val averagePowerConsume: Double,
    val averageSpeed: Double,
    val berthDuration: Int,
    val collectTime: Long,
    val deceleratedSpeedTimes: Int,
    val driveScore: Double,
    val duration: Int,
    val excessiveSpeedTimes: Int,
    val lowerSocTimes: Int,
    val lowerTyreStatus: Int,
    val maxSpeed: Double,
    val mileage: Double,
    val modelName: String?,
    val modelUUID: String?,
    val neutralGearDrivingTimes: Int,
    val noSeatBeltTimes: Int,
    val offTheWheelTimes: Int,
    val oilConsumption: Double,
    val openDoorDrivingTimes: Int,
    val orgName: String?,
    val orgUUID: String?,
    val plate: String?,
    val powerConsume: Double,
    val realName: String?,
    val startAddress: String?,
    val startLocation: StartLocation,
    val startTime: Long,
    val stopAddress: String?,
    val stopLocation: StopLocation,
    val stopTime: Long,
    val tiredDriverTimes: Int,
    val turnTimes: Int,
    val turnWithoutLightTimes: Int,
    val unsafeTimes: Int,
    val userName: String?,
    val userUUID: String?,
    val uuid: String?,
    val vehicleUUID: String?,
    val vin: String?
) : Parcelable {


    /**
     * Zero means no flagged special contents such as file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must exactly match the argument order in Creator.createFromParcel, because a
     * Parcel stores values back to back with no names. For example, an int takes 4 bytes and a
     * double 8. If writeInt(acceleratedSpeedTimes) were moved after aveFuelConsumption, the
     * reader's first readInt would take half of that double, and every later field would shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(acceleratedSpeedTimes)
        parcel.writeDouble(aveFuelConsumption)
        parcel.writeDouble(averagePowerConsume)
        parcel.writeDouble(averageSpeed)
        parcel.writeInt(berthDuration)
        parcel.writeLong(collectTime)
        parcel.writeInt(deceleratedSpeedTimes)
        parcel.writeDouble(driveScore)
        parcel.writeInt(duration)
        parcel.writeInt(excessiveSpeedTimes)
        parcel.writeInt(lowerSocTimes)
        parcel.writeInt(lowerTyreStatus)
        parcel.writeDouble(maxSpeed)
        parcel.writeDouble(mileage)
        // writeString accepts null and records it so that readString returns null, which matches
        // the nullable String properties.
        parcel.writeString(modelName)
        parcel.writeString(modelUUID)
        parcel.writeInt(neutralGearDrivingTimes)
        parcel.writeInt(noSeatBeltTimes)
        parcel.writeInt(offTheWheelTimes)
        parcel.writeDouble(oilConsumption)
        parcel.writeInt(openDoorDrivingTimes)
        parcel.writeString(orgName)
        parcel.writeString(orgUUID)
        parcel.writeString(plate)
        parcel.writeDouble(powerConsume)
        parcel.writeString(realName)
        parcel.writeString(startAddress)
        // The location is written inline with no null marker, so startLocation must be non-null.
        // Its bytes sit between startAddress and startTime, and the reader must consume them at
        // that same point.
        startLocation.writeToParcel(parcel, 0)
        parcel.writeLong(startTime)
        parcel.writeString(stopAddress)
        // Written inline the same way as startLocation, so the reader consumes these bytes between
        // stopAddress and stopTime.
        stopLocation.writeToParcel(parcel, 0)
        parcel.writeLong(stopTime)
        parcel.writeInt(tiredDriverTimes)
        parcel.writeInt(turnTimes)
        parcel.writeInt(turnWithoutLightTimes)
        parcel.writeInt(unsafeTimes)
        parcel.writeString(userName)
        parcel.writeString(userUUID)
        parcel.writeString(uuid)
        parcel.writeString(vehicleUUID)
        parcel.writeString(vin)
    }

    /**
     * Rebuilds instances from a parcel by passing values straight into the constructor in the
     * order writeToParcel produced them.
     */
    class Creator : Parcelable.Creator<TrackStatistics> {
        override fun createFromParcel(parcel: Parcel): TrackStatistics {
            // The arguments are positional, so each read must line up with the matching
            // constructor parameter and with the write at the same position.
            return TrackStatistics(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                com.jallaza.owner.model.entity.param.StartLocation.CREATOR.createFromParcel(parcel) as StartLocation,
                parcel.readLong(),
                parcel.readString(),
                com.jallaza.owner.model.entity.param.StopLocation.CREATOR.createFromParcel(parcel) as StopLocation,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<TrackStatistics?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackStatistics> = Creator()
    }

}
