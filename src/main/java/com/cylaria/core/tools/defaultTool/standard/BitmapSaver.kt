package com.cylaria.core.tools.defaultTool.standard

import android.graphics.Bitmap
import com.cylaria.util.ImageStorage
import com.cylaria.util.Priority

/**
 * Stores [bitmap] through [ImageStorage] with [Priority.LOW] and returns the resulting string.
 */
internal class BitmapSaver(
    private val fileSystemTools: FileSystemTools,
    private val bitmap: Bitmap
) {

    /**
     * The context is read from fileSystemTools at call time; only the bitmap is kept here.
     */
    suspend fun save(): String =
        ImageStorage.saveBitmap(
            fileSystemTools.context,
            bitmap,
            Priority.LOW
        )
}
