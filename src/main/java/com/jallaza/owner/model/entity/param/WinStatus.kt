/*
 * Holds four nullable window status strings for the driver and passenger windows and their rear
 * ones, and is Serializable.
 */
package com.jallaza.owner.model.entity.param

import java.io.Serializable

data class WinStatus(val winStatusDriver:String? ,val winStatusDriverRear:String?,val winStatusPassenger:String? ,val winStatusPassengerRear:String?):Serializable
