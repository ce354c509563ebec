/*
 * Bundles RemoteOperate records with a totalCount, and the list itself may be null.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep

@Keep
data class RemoteOprList(
    val remoteOperates: List<RemoteOperate>?,
    val totalCount: Int
)
