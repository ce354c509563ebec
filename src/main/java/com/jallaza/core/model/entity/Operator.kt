package com.jallaza.core.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/** 操作人信息**/
@Keep
data class Operator (
    val bindWechat: Boolean,
    val email: String?,
    val gender: String?,
    val headImage: HeadImage?,
    val mobile: String?,
    val nickName: String?,
    val operatorUUID: String?,
    val organization: Organization?,
    val realName: String?,
    val roleType: String?,
    val status: String?,
    val userName: String?
):Serializable
