package com.jallaza.owner.model.entity.param

/**
 * @param mobile        手机号码
 * @param verificationCode 验证码
 */
data class LoginBySmsParam(
    val mobile: String,
    val verificationCode: String)
