/*
 * Records one command for a vin: its parameters, raw origin payloads, status, operator, and its
 * send, completion and update times.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep

@Keep
data class RemoteOperate(
    val commandFrom: String,
    val commandParam: CmdParam?,
    val completeTime: Long,
    val id: String,
    val operatorName: String,
    val originParam: String,
    val originResult: String,
    val sendTime: Long,
    val sequenceId: String,
    val status: String,
    val type: String,
    val updateTime: Long,
    val vin: String
)
