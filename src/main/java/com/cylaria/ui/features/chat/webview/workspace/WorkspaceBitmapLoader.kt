/*
 * Decodes a workspace file into a bitmap off the main thread and publishes it into Compose state,
 * then clears the loading flag whether decoding worked or not.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.brain.BrainHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Async bitmap loader that doesn't block the UI thread
 */
suspend fun WorkspaceBitmapLoader(
    fileInfo: OpenFileInfo,
    bitmap: MutableState<Bitmap?>,
    isLoading: MutableState<Boolean>
) {
    // Decoding runs on the IO dispatcher, and the two state writes below happen only after it
    // returns.
    val bitmapResult = withContext(Dispatchers.IO) {
        DecodeFileBitmap(fileInfo)
    }
    // BitmapFactory.decodeFile returns null for an unreadable file, and the catch also returns
    // null. A null bitmap with isLoading false therefore means the decode failed.
    bitmap.value = bitmapResult
    isLoading.value = false
}

/**
 * Decode bitmap file in IO thread
 */
fun DecodeFileBitmap(fileInfo: OpenFileInfo): Bitmap? {
    return try {
        android.graphics.BitmapFactory.decodeFile(fileInfo.path)
    } catch (e: Exception) {
        BrainHelpers.logError("Failed to decode bitmap: ", fileInfo.path, "WorkspaceManager", e)
        null
    }
}
