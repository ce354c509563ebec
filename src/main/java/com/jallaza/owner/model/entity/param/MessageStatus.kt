/*
 * Mutable read flag for a message id; defaults to id 0, unread.
 */
package com.jallaza.owner.model.entity.param

data class MessageStatus(
    var id:Long = 0,
    /**
     * 是否已读
     */
     var isRead: Boolean = false
)
