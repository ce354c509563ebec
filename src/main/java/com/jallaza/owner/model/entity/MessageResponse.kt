/*
 * Models a pushed alert; Gson fills alertMessage from the JSON key alertAction.
 */
package com.jallaza.owner.model.entity

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @field:SerializedName("alertAction") val alertMessage: AlertMessageBean,
    val alertBody: String,
    val alertTitle: String
)
