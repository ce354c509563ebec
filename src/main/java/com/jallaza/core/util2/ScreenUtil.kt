/*
 * Converts between dp and pixels and reads the status bar height and the default display size in
 * pixels. Each call reads the current resources or display metrics and caches nothing.
 */
package com.jallaza.core.util2

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtil {

    @JvmStatic
    fun getStatusBarHeight(mActivity: Activity): Int {
        val resources = mActivity.resources
        // Looks up the platform's dimen by name; if it is absent the id is 0 and the lookup
        // throws.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input, e.g.
        // 10dp at density 2.75 gives 28.
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    val screenHeightProvider: (Context) -> Int = {
        getScreenSize(it)[1]
    }

    @JvmStatic
    val screenWidthProvider: (Context) -> Int = {
        getScreenSize(it)[0]
    }

    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        // Index 0 is width and index 1 is height, which the two providers above rely on.
        return intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    @JvmStatic
    fun pxToDp(context: Context, px: Float): Int {
        val density = context.resources.displayMetrics.density
        // Rounds the same way, e.g. 100px at density 3.0 gives 33.
        return (px / density + 0.5f).toInt()
    }
}
