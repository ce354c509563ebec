package com.jallaza.manage.util.glide

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.DrawableRes

class GlideLoader {

    companion object {

        /**
         * Loads url into imageView through GlideHelper, with the same placeholder rule.
         */
        fun loadImage(activity: Activity, url: String, imageView: ImageView, @DrawableRes placeholder: Int) {
            GlideHelper.load(activity, url, imageView, placeholder)
        }
    }
}
