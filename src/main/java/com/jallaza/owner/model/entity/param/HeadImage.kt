/*
 * Holds one image's URL, size, type and description; every field is nullable.
 */
package com.jallaza.owner.model.entity.param

data class HeadImage(
    val description: String?,
    val height: Int?,
    val imageSN: String?,
    val imageType: String?,
    val url: String?,
    val width: Int?
)
