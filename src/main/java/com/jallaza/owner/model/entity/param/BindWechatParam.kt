/*
 * Carries the mobile number, verification code and WeChat UUID needed to bind a WeChat account.
 */
package com.jallaza.owner.model.entity.param

data class BindWechatParam(
    val mobile: String,//号码
    val verificationCode: String,//验证码
    val wechatUUID: String//授权码
)
