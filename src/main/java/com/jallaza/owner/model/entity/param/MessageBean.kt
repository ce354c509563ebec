package com.jallaza.owner.model.entity.param

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 消息
 */
@Parcelize
data class MessageBean(
    var id:Long = 0,
    /**
     * 消息类型
     */
    val type: String?,
    val title: String?,
    val subTitle: String?,
    val content: String?,
    /**
     * 是否已读
     */
    var isRead: Boolean,
    /**
     * 创建时间
     */
    val timestamp: Long) : Parcelable
