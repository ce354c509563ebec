/*
 * Returns the given Context's package name, callable statically from Java.
 */
package com.jallaza.core.util2

import android.content.Context

object PackageUtil {

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName
}
