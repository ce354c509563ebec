/*
 * Operator token with its operator; Gson fills operator from either the "operator" or the
 * "operatorBean" key.
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName
import com.jallaza.core.model.entity.Operator
import java.io.Serializable

data class OperatorBean(
    val operatorToken: String?,
    @SerializedName(value = "operator", alternate = ["operatorBean"])
    val operator: Operator?
) : Serializable
