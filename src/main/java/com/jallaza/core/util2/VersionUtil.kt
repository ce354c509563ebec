package com.jallaza.core.util2

import android.os.Build

object VersionUtil {

    /**
     * True on Android 10 (API 29) and later.
     */
    @JvmStatic
    fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
