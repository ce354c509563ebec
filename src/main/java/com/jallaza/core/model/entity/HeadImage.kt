package com.jallaza.core.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 用户头像
 */
@Keep
data class HeadImage (
    val description: String,
    val height: Int,
    val imageSN: String,
    val imageType: String,
    val url: String,
    val width: Int
): Serializable
