package com.jallaza.owner.model.entity

/**
 * Description    : 广告bean
 */
data class Advertisement(
    val pictureHeight: String?,
    val pictureName: String?,
    val pictureUrl: String?,
    val pictureWidth: String?
)
