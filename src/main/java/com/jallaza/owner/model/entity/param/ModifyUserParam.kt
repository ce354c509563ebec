/*
 * Fields for a user profile update; every field defaults to null, so a caller sets only the ones
 * to change.
 */
package com.jallaza.owner.model.entity.param

data class ModifyUserParam(
    //头像图片uuid
    val userHeadImageSN: String? = null,
    //邮箱
    val email: String? = null,
    //紧急联系人电话
    val emergencyContactNumber: String? = null,
    // 紧急联系人
    val emergencyContactPerson: String? = null,
    //性别
    val gender: String? = null,
    // 证件号码
    val idCard: String? = null,
    // 证件类型
    val idType: String? = null,
    // 昵称
    val nickName: String? = null,
    //所属组织UUID
    val organizationUUID: String? = null,
    //密码
    val password: String? = null,

    val realName: String? = null
)
