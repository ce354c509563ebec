/*
 * Bundles one set of driving statistics into a Parcelable: event counts such as hard acceleration
 * or missing seat belts, plus speeds, mileage, power use and a score. writeToParcel writes the
 * twenty fields in constructor order, and CREATOR reads them back by position, so the write order,
 * the read order and the parameter list must stay aligned.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter defaults to zero, so on the JVM Kotlin also generates a no-argument constructor,
 * and callers may set only the fields they have.
 */
data class StatisticsDataBean(
        val acceleratedSpeedTimes: Int = 0,
        val averagePowerConsume: Float = 0F,
        val averageSpeed: Float = 0F,
        val deceleratedSpeedTimes: Int = 0,
        val driveScore: Float = 0F,
        val duration: Int = 0,
        val excessiveSpeedTimes: Int = 0,
        val lowerSocTimes: Int = 0,
        val lowerTyreStatus: Int = 0,
        val maxSpeed: Int = 0,
        val mileage: Float = 0F,
        val neutralGearDrivingTimes: Int = 0,
        val noSeatBeltTimes: Int = 0,
        val offTheWheelTimes: Int = 0,
        val openDoorDrivingTimes: Int = 0,
        val powerConsume: Float = 0F,
        val tiredDriverTimes: Int = 0,
        val turnTimes: Int = 0,
        val turnWithoutLightTimes: Int = 0,
        val unsafeTimes: Int = 0
) : Parcelable{

    override fun describeContents() = 0

    /**
     * Each value takes one Int or Float slot, and this order is the only record of which slot
     * holds which field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(acceleratedSpeedTimes)
        writeFloat(averagePowerConsume)
        writeFloat(averageSpeed)
        writeInt(deceleratedSpeedTimes)
        writeFloat(driveScore)
        writeInt(duration)
        writeInt(excessiveSpeedTimes)
        writeInt(lowerSocTimes)
        writeInt(lowerTyreStatus)
        writeInt(maxSpeed)
        writeFloat(mileage)
        writeInt(neutralGearDrivingTimes)
        writeInt(noSeatBeltTimes)
        writeInt(offTheWheelTimes)
        writeInt(openDoorDrivingTimes)
        writeFloat(powerConsume)
        writeInt(tiredDriverTimes)
        writeInt(turnTimes)
        writeInt(turnWithoutLightTimes)
        writeInt(unsafeTimes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatisticsDataBean> = object : Parcelable.Creator<StatisticsDataBean> {
            // Arguments are positional: swapping averagePowerConsume and averageSpeed would still
            // parse but would silently exchange the values, and reading a Float slot with readInt
            // reinterprets its bits.
            override fun createFromParcel(source: Parcel): StatisticsDataBean = StatisticsDataBean(
                    source.readInt(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readInt(),
                    source.readFloat(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readFloat(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readFloat(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
            )
            override fun newArray(size: Int): Array<StatisticsDataBean?> = arrayOfNulls(size)
        }
    }
}
