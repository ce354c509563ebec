/*
 * Holds per-tire pressure warning strings that Gson parses, and is Serializable.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON keys contain "Pre", which the property names leave out, so SerializedName sets each
 * key. Either the tire or the tyre spelling is read, and absent keys leave the field null.
 */
data class TirePressureWarning(
    @SerializedName(value = "tirePreWarningDriver",
        alternate = arrayOf("tyrePreWarningDriver")
    )val tireWarningDriver: String?,
    @SerializedName(value = "tirePreWarningDriverRear",
        alternate = arrayOf("tyrePreWarningDriverRear")
    )val tireWarningDriverRear: String?,
    @SerializedName(value = "tirePreWarningPassenger",
        alternate = arrayOf("tyrePreWarningPassenger")
    )val tireWarningPassenger: String?,
    @SerializedName(value = "tirePreWarningPassengerRear",
        alternate = arrayOf("tyrePreWarningPassengerRear")
    )val tireWarningPassengerRear: String?
) : Serializable
