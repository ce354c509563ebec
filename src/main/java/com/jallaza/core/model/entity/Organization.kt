package com.jallaza.core.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 组织信息
 */
@Keep
data class Organization(
    /**
     * 组织地址
     */
    val address: String?,
    /**
     * 联系邮箱
     */
    val contactEmail: String?,
    /**
     * 联系电话
     */
    val contactNumber: String?,
    /**
     * 司机数量
     */
    val driverCount: Int,
    /**
     * 法人
     */
    val legalRepresentative: String?,
    /**
     * 组织名称
     */
    val name: String?,
    /**
     * 组织管理员数量
     */
    val orgAdminCount: Int,
    /**
     * 运营人员数量
     */
    val orgOprCount: Int,
    /**
     * 组织编码
     */
    val orgUUID: String?,
    /**
     * 联系人
     */
    val organizationContact: String?,
    /**
     * 救援电话
     */
    val rescueNumber: String?,
    /**
     * 皮肤名称
     */
    val skin: String?,
    /**
     * 组织状态
     */
    val status: String?,
    /**
     * 车辆数量
     */
    val vehicleCount: Int
): Serializable
