/*
 * Groups a mobile number, new password and verification code, none nullable.
 */
package com.jallaza.owner.model.entity.param

data class ResetPwdParam(

    val mobile: String,
    val newPassword: String,
    val verificationCode: String
)
