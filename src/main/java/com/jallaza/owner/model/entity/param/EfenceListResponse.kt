/*
 * Holds a non-null Efence list with a separately supplied total count.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.owner.model.entity.Efence

data class EfenceListResponse(
    val fenceBeans: List<Efence>,
    val totalCount: Int
)
