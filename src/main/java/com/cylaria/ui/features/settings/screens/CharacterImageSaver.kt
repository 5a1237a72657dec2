/*
 * Saves a bitmap as a timestamped PNG through SaveBitmapToGallery on the IO dispatcher, then shows
 * a short toast saying whether it worked.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.cylaria.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveCharacterImage(context: Context, bitmap: Bitmap) {
    // Two saves in the same second get the same name.
    val fileName =
        "character_card_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.png"
    // The result is cast to Boolean, and the toast runs only after withContext returns.
    val saved = withContext(Dispatchers.IO, SaveBitmapToGallery(context, fileName, bitmap, null)) as Boolean
    Toast.makeText(
        context,
        context.getString(
            if (saved) R.string.image_saved
            else R.string.save_failed
        ),
        Toast.LENGTH_SHORT
    ).show()
}
