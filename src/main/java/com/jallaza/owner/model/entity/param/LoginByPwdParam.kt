package com.jallaza.owner.model.entity.param

/**
 * @param mobile        手机号码
 * @param password      密码
 */
data class LoginByPwdParam(
    val mobile: String,
    val password: String)
