package com.jallaza.owner.model.entity.param

/**
 * 微信登录参数
 */
data class LoginByWechatParam(
    val authorizationCode: String,
    val wechatUUID: String)
