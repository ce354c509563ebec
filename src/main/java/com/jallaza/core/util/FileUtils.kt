package com.jallaza.core.util

import java.io.File

object FileUtils {

    /**
     * The file's size in whole KB, rounded down: 2048 KB plus a few bytes still gives 2048. A
     * missing file gives 0.
     */
    fun getFileSizeKb(file: File): Long = file.length() / 1024
}
