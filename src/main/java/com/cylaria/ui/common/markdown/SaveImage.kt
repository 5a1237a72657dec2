package com.cylaria.ui.common.markdown

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.cylaria.ui.features.settings.screens.saveBitmapToGallery
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The image viewer's Save: the image at [imageUrl] is loaded as a bitmap and stored in the
 * gallery (Pictures/Cylaria). [isSaving] is true meanwhile; [snackbarMessage] then tells whether
 * it was saved.
 */
fun saveImage(
    scope: CoroutineScope,
    isSaving: MutableState<Boolean>,
    context: Context,
    imageUrl: String,
    snackbarMessage: MutableState<Boolean?>,
) {
    isSaving.value = true
    scope.launch {
        val saved = try {
            val request = ImageRequest.Builder(context).data(imageUrl).allowHardware(false).build()
            val result = ImageLoader(context).execute(request)
            val bitmap = (result as? SuccessResult)?.drawable?.toBitmap()
            bitmap != null && withContext(Dispatchers.IO) {
                saveBitmapToGallery(context, "image_${System.currentTimeMillis()}.png", bitmap)
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ImageSaveContent", "save failed: $imageUrl", e)
            false
        }
        snackbarMessage.value = saved
        isSaving.value = false
    }
}
