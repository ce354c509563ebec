package com.jallaza.core.model.entity

import androidx.annotation.Keep

/**
 *  消息列表数据
 */
@Keep
data class MsgSummary(
    val title:String,
    var summary:String,
    var hasNewMsg:Boolean,
    var time:String,
)
