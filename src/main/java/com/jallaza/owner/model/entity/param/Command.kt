/*
 * Holds a control value and its parameter; Gson maps the parameter to and from the JSON key
 * "param".
 */
package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

data class Command(@SerializedName("param")val controlParam:String?,
                   val control:String?)
