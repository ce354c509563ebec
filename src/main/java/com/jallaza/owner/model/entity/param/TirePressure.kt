/*
 * Carries four tire pressure readings as Doubles, and is Serializable so it can be passed whole.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson reads either the value key or its tyre alternate into the same field, and writes only the
 * value key.
 */
data class TirePressure(
    @SerializedName(value = "tireStatusDriver",
        alternate = arrayOf("tyreStatusDriver")
    )val tireStatusDriver: Double,
    @SerializedName(value = "tireStatusDriverRear",
        alternate = arrayOf("tyreStatusDriverRear")
    )val tireStatusDriverRear: Double,
    @SerializedName(value = "tireStatusPassenger",
        alternate = arrayOf("tyreStatusPassenger")
    )val tireStatusPassenger: Double,
    @SerializedName(value = "tireStatusPassengerRear",
        alternate = arrayOf("tyreStatusPassengerRear")
    )val tireStatusPassengerRear: Double
) : Serializable
