/*
 * Carries the mobile number, SMS type and entered verification code to be checked.
 */
package com.jallaza.owner.model.entity.param

data class CodeVerifyCodeParam(val mobile: String, val smsType: String, val verificationCode: String)
