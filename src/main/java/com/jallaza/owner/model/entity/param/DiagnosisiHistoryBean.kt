/*
 * Diagnosis history record, including its list of diagnostic results, that can be sent through an
 * Android Parcel. writeToParcel and createFromParcel must agree on the field order: commandFrom,
 * then the diagnostics list as a count followed by each element, then operatorName, responseTime,
 * sendTime, sequenceId, uuid and vin. Any field added or moved has to be changed on both sides.
 */
package com.jallaza.owner.model.entity.param

import android.os.Parcel
import android.os.Parcelable
import com.jallaza.core.model.entity.DiagnosticBean

data class DiagnosisiHistoryBean(val commandFrom: String,
                                 val diagnostics: List<DiagnosticBean>,
                                 val operatorName: String?,
                                 val responseTime: Long,
                                 val sendTime: Long,
                                 val sequenceId: String,
                                 val uuid: String,
                                 val vin: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commandFrom)
        // list is written as its size followed by each element
        parcel.writeInt(diagnostics.size)
        for (bean in diagnostics) {
            // Each element goes through writeParcelable, which also records its class so that the
            // reader can rebuild it.
            parcel.writeParcelable(bean, flags)
        }
        parcel.writeString(operatorName)
        parcel.writeLong(responseTime)
        parcel.writeLong(sendTime)
        parcel.writeString(sequenceId)
        parcel.writeString(uuid)
        parcel.writeString(vin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiagnosisiHistoryBean> {
        override fun createFromParcel(parcel: Parcel): DiagnosisiHistoryBean {
            val commandFrom = parcel.readString()
            // The count written first tells how many elements follow; with 2, the loop reads two
            // parcelables and stops once the count reaches 0.
            var count = parcel.readInt()
            val diagnostics = ArrayList<DiagnosticBean>(count)
            while (count != 0) {
                // This class's class loader is passed so that the recorded DiagnosticBean class
                // can be resolved.
                diagnostics.add(parcel.readParcelable(DiagnosisiHistoryBean::class.java.classLoader))
                count--
            }
            // The remaining fields are read in write order: one string, two longs (response time,
            // then send time), then three strings.
            return DiagnosisiHistoryBean(
                commandFrom,
                diagnostics,
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DiagnosisiHistoryBean?> {
            return arrayOfNulls(size)
        }
    }

}
