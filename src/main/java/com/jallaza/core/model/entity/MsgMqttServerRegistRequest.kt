package com.jallaza.core.model.entity

import androidx.annotation.Keep

/**
 * MQTT服务器注册请求
 */
@Keep
data class MsgMqttServerRegistRequest(
    val alias: String,
    val platform: String = "MQTT",
    val registrationId: String = "mqtt/notify/app/%s".format(alias),
)
