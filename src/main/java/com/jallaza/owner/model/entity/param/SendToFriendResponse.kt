/*
 * Holds a single share URL string, which may be null.
 */
package com.jallaza.owner.model.entity.param

data class SendToFriendResponse(
    val shareURL: String?
)
