/*
 * Fetches a spritesheet through Coil on the IO dispatcher and writes the decoded bitmap into a
 * Compose state. Any exception is logged and leaves the state untouched.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.compose.runtime.MutableState
import coil.ImageLoader.Builder as ImageLoaderBuilder
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun loadPetSprite(
    context: Context,
    spritesheetUrl: String,
    bitmap: MutableState<Bitmap?>,
) {
    withContext(Dispatchers.IO) {
        try {
            val imageLoader = ImageLoaderBuilder(context).build()
            val request = ImageRequestBuilder(context).apply {
                data(spritesheetUrl)
                // Keeps Coil from decoding into a hardware bitmap, so the result is a software
                // bitmap.
                allowHardware(false)
            }.build()
            val result = coroutineScope {
                imageLoader.execute(request)
            }
            if (result is SuccessResult) {
                // A success whose drawable is not a BitmapDrawable writes null into the state. A
                // non-success result writes nothing and keeps the previous value.
                bitmap.value = (result.drawable as? BitmapDrawable)?.bitmap
            }
        } catch (e: Exception) {
            Log.e("PetSprite", "Failed to load spritesheet: $spritesheetUrl", e)
        }
    }
}
