/*
 * Writes a bitmap as a PNG image and reports true or false for success. On Android 10 and later it
 * inserts a MediaStore image row under Pictures/Cylaria and streams the PNG into it. On older
 * versions it writes the file under CylariaPaths.baseDir at Cylaria/Pictures and asks the media
 * scanner to index it. Every exception, including a missing base directory, is caught and turned
 * into false.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.cylaria.util.CylariaPaths
import java.io.File

/** 将 PNG Bitmap 保存到系统相册 (Pictures/Cylaria/) */
fun saveBitmapToGallery(context: Context, fileName: String, bitmap: Bitmap): Boolean {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = android.content.ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Cylaria")
            }
            // insert can return null, and then the expression below yields false.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // The result is true when both the URI and the output stream were obtained; the
            // Boolean returned by compress does not decide it.
            uri?.let { context.contentResolver.openOutputStream(it)?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }} != null
        } else {
            // An unset base directory throws here, and the catch below turns that into false.
            val baseDir = CylariaPaths.baseDir
                ?: throw IllegalStateException("CylariaPaths.init(context) not called")
            val appDir = File(baseDir, "Cylaria")
            // Each directory is created on demand, so the first save also builds Cylaria and then
            // Pictures inside it.
            if (!appDir.exists()) appDir.mkdirs()
            val picturesDir = File(appDir, "Pictures")
            if (!picturesDir.exists()) picturesDir.mkdirs()
            val file = File(picturesDir, fileName)
            // The quality value 100 has no effect for PNG, which is lossless.
            java.io.FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The null callback means the function returns true without waiting for the scan to
            // finish.
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
            true
        }
    } catch (e: Exception) { false }
}

/** [saveBitmapToGallery] as a block run on a dispatcher (the card image saver's form); the result is whether it was saved. */
class SaveBitmapToGallery(
    private val context: Context,
    private val fileName: String,
    private val bitmap: Bitmap,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    /**
     * The scope argument is unused; the save runs directly in this block.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? = saveBitmapToGallery(context, fileName, bitmap)
}
