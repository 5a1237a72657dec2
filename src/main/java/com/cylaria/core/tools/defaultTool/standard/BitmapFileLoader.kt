package com.cylaria.core.tools.defaultTool.standard

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes the file at [path] into a [Bitmap]; returns null when the file cannot be decoded.
 */
internal class BitmapFileLoader(private val path: String) {

    /**
     * decodeFile runs synchronously on the caller's thread despite suspend.
     */
    suspend fun load(): Bitmap? =
        BitmapFactory.decodeFile(path)
}
