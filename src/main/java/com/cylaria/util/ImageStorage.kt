package com.cylaria.util

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** How much of a saved image's quality is kept: LOW stores a compressed JPEG. */
enum class Priority { LOW }

/** Saves bitmaps under the app's files/images folder (BitmapSaver). */
object ImageStorage {
    /** Writes [bitmap] to files/images/image_<time>.jpg and returns that file's path. */
    suspend fun saveBitmap(context: Context, bitmap: Bitmap, priority: Priority): String = withContext(Dispatchers.IO) {
        val dir = File(context.filesDir, "images").apply { mkdirs() }
        val file = File(dir, "image_${System.currentTimeMillis()}.jpg")
        val quality = when (priority) { Priority.LOW -> 70 }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        file.absolutePath
    }
}
