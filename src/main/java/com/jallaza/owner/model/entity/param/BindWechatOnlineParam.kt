/*
 * Adds one authorizationCode string to the BindThirdPartAccountParam base.
 */
package com.jallaza.owner.model.entity.param

data class BindWechatOnlineParam(
    val authorizationCode: String
) : BindThirdPartAccountParam()
