package com.jallaza.owner.model.entity.param

import com.b.a.a.c_2
import com.jallaza.core.model.entity.Operator
import java.io.Serializable

/**
 * Serializing an instance also requires Operator to be Serializable.
 */
data class OperatorBean(
    val operatorToken: String?,
    @c_2(a = "operator", b = ["operatorBean"])
    val operator: Operator?
) : Serializable
