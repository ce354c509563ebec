/*
 * Wraps a single nullable Efence, so callers must handle its absence.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.owner.model.entity.Efence

data class EfenceDetailResponse(
    val fenceBean: Efence?
)
