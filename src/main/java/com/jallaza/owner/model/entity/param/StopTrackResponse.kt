/*
 * Holds one non-null uuid string, which must be supplied because it has no default.
 */
package com.jallaza.owner.model.entity.param

data class StopTrackResponse(
        val uuid :String
)
