/*
 * Decodes the image at a content URI into a Bitmap, failing with localized error messages.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.cylaria.R
import java.io.InputStream

suspend fun loadImageBitmap(
    context: Context,
    imageUri: Uri,
): Bitmap {
    // use closes the stream even when decoding throws.
    return context.contentResolver.openInputStream(imageUri).use { inputStream: InputStream? ->
        if (inputStream == null) {
            throw IllegalArgumentException(context.getString(R.string.image_read_error))
        }
        // decodeStream returns null when the data is not a decodable image.
        BitmapFactory.decodeStream(inputStream)
            ?: throw Exception(context.getString(R.string.image_parse_error))
    }
}
