/*
 * Copies the image behind uri into a new file under CylariaPaths.baseDir/AppFiles/cleanOnExit and
 * returns it, or null on any failure. The directories and a .nomedia marker are created on demand
 * first. The file name is the current millisecond time plus the extension taken from fileName.
 */
package com.cylaria.services.core

import android.net.Uri
import com.cylaria.util.AppLog
import com.cylaria.util.CylariaPaths
import java.io.File
import java.io.FileOutputStream

/**
 * 创建临时文件，用于复制 uri 指向的图片。
 */
class TempImageFileCreator(
    private val fileName: String,
    private val attachmentDelegate: AttachmentDelegate,
    private val uri: Uri
) {
    suspend fun create(): File? {
        return try {
            // "scan.jpeg" gives "jpeg", "a.tar.gz" gives "gz", and a name with no dot, such as
            // "IMG_01", falls back to "jpg".
            val ext = fileName.substringAfterLast('.', "jpg")
            val baseDir = CylariaPaths.baseDir
                ?: throw IllegalStateException("CylariaPaths.init(context) not called")
            val appDir = File(baseDir, "AppFiles")
            if (!appDir.exists()) {
                appDir.mkdirs()
            }
            val cacheDir = File(appDir, "cleanOnExit")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            // Add .nomedia file in the cacheDir so cached content will not be indexed by gallery apps.
            val nomediaFile = File(cacheDir, ".nomedia")
            if (!nomediaFile.exists()) {
                nomediaFile.createNewFile()
            }

            val dst = File(cacheDir, "img_${System.currentTimeMillis()}.$ext")
            // If openInputStream returns null, nothing is copied, dst is never created, and the
            // check below yields null.
            attachmentDelegate.context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(dst).use { output -> input.copyTo(output) }
            }
            // An empty source leaves a zero-length file on disk, but the method still returns
            // null.
            if (dst.exists() && dst.length() > 0L) {
                AppLog.d(
                    "AttachmentDelegate",
                    "Successfully created temp image file: ${dst.absolutePath}"
                )
                dst
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception, including an uninitialised CylariaPaths.baseDir, is logged and reported
            // as null rather than thrown.
            AppLog.e("AttachmentDelegate", "Failed to create temp file", e)
            null
        }
    }
}
