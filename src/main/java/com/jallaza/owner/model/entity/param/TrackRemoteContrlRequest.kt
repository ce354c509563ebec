/*
 * Carries a Command and a from string, either of which may be null.
 */
package com.jallaza.owner.model.entity.param

data class TrackRemoteContrlRequest(
    val command: Command?,
    val from: String?
)
