package com.jallaza.owner.model.entity

import com.b.a.a.c_2

/**
 * The annotation names "alertAction", which differs from this property's name.
 */
data class MessageResponse(
    @field:c_2(a = "alertAction") val alertMessage: AlertMessageBean,
    val alertBody: String,
    val alertTitle: String
)
