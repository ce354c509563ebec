package com.jallaza.manage.util.glide

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

object GlideHelper {

    /**
     * Loads model (a URL, a File or a drawable id) into imageView. The placeholder shows while
     * loading and stays when the load fails.
     */
    @JvmStatic
    fun load(context: Context, model: Any, imageView: ImageView, @DrawableRes placeholder: Int) {
        Glide.with(context)
            .load(model)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }
}
