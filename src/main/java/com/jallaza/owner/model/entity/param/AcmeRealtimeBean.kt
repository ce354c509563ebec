/*
 * Holds one realtime sample stamped with collectTime, plus string serial numbers, codes and values
 * for two parallel field groups, ht/hvb and lt/lvb.
 */
package com.jallaza.owner.model.entity.param

data class AcmeRealtimeBean(
        val collectTime: Long,
        val htbserialNo: String,
        val htpserialNo: String,
        val htvalue: String,
        val hvbcode: String,
        val hvbserialNo: String,
        val hvbvalue: String,
        val ltbserialNo: String,
        val ltpserialNo: String,
        val ltvalue: String,
        val lvbcode: String,
        val lvbserialNo: String,
        val lvbvalue: String
)
