package com.cylaria.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Bitmap helpers of the chat's image views. */
object BitmapUtils {
    /** Decodes encoded image bytes (PNG, JPEG, WebP...); null when they hold no image. */
    fun decodeBytes(bytes: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
