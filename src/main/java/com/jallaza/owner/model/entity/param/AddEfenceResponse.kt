/*
 * Wraps a single Efence in a reassignable fenceBean property.
 */
package com.jallaza.owner.model.entity.param

import com.jallaza.owner.model.entity.Efence

data class AddEfenceResponse(
    var fenceBean: Efence
)
