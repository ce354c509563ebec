package com.jallaza.core.util2

import android.graphics.Bitmap
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtil {

    /**
     * Folder, inside the app's files directory, for pictures kept by saveBitmap.
     */
    const val SAVE_DIR = "save"

    enum class FileType(val prefix: String, val suffix: String) {
        IMG("IMG_", ".jpg")
    }

    val helper = Helper()

    /**
     * A new empty file in the photo cache folder, named from the type and the current time, e.g.
     * "IMG_1580000000000.jpg". Null when it cannot be created.
     */
    @JvmStatic
    fun createFile(type: FileType): File? {
        val dir = helper.getCachePhotoDir()
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, type.prefix + System.currentTimeMillis() + type.suffix)
        return try {
            file.createNewFile()
            file
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Writes the bitmap as PNG to dir/fileName inside the app's files directory, creating the
     * folder when needed, and returns the file's path. Null when writing fails. With recycle the
     * bitmap is recycled afterwards.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, fileName: String, recycle: Boolean, dir: String): String? {
        val folder = File(Utils.getApp().filesDir, dir)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val file = File(folder, fileName)
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.path
        } catch (e: IOException) {
            null
        } finally {
            if (recycle) {
                bitmap.recycle()
            }
        }
    }

    class Helper {

        /**
         * The "photo" folder in the app's cache directory. It is not created here.
         */
        fun getCachePhotoDir(): File = File(Utils.getApp().cacheDir, "photo")

        /**
         * Copies resource's content into file, replacing what file held.
         */
        fun copyFile(resource: File, file: File) {
            resource.copyTo(file, true)
        }
    }
}
