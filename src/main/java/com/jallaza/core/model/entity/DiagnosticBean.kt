/*
 * Carries one control unit's diagnostic result, its trouble-code list and failure count, and
 * passes them between Android components as a Parcelable, whose constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.jallaza.core.model.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

//诊断实体类
@Keep
data class DiagnosticBean(
    var diagnosticResultStatus: String,
    //dtc 编码／故障描述
    var dtcs: ArrayList<DtcBean> = ArrayList(),
    //控制单元名称
    var ecu: String,
    //故障数量
    var failureCount: Int = 0,
    var ecuDesc: String,
    @Expose
    var backUpStatus: String? = "LOADING"
) : Parcelable {
    /**
     * Reads in write order; each non-null field uses !!, so a null string there throws, and only
     * backUpStatus may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        arrayListOf<DtcBean>().apply {
            // n is the count written just before the entries; i++ < n runs the loop n times, none
            // when n is 0.
            val n = parcel.readInt(); var i = 0
            // items are written without class names, so they are read through the creator directly
            while (i++ < n) add(DtcBean.CREATOR.createFromParcel(parcel))
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(diagnosticResultStatus)
        parcel.writeInt(dtcs.size)
        dtcs.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(ecu)
        parcel.writeInt(failureCount)
        parcel.writeString(ecuDesc)
        parcel.writeString(backUpStatus)
    }

    companion object CREATOR : Parcelable.Creator<DiagnosticBean> {
        override fun createFromParcel(parcel: Parcel): DiagnosticBean {
            return DiagnosticBean(parcel)
        }

        override fun newArray(size: Int): Array<DiagnosticBean?> {
            return arrayOfNulls(size)
        }
    }
}
