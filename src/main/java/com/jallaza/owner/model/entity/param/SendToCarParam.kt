/*
 * Wraps one non-null PoiLocation as the only payload field.
 */
package com.jallaza.owner.model.entity.param

data class SendToCarParam(
    val location: PoiLocation
)
