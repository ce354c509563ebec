/*
 * Carries a single info text, which must not be null.
 */
package com.jallaza.owner.model.entity.param

data class DtcBean(
    val info: String
)
