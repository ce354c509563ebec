/*
 * Holds two nullable strings, imageSN and imageUrl, in a Serializable data class.
 */
package com.jallaza.core.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UpImgResponse(
    val imageSN: String?,
    val imageUrl: String?
): Serializable
