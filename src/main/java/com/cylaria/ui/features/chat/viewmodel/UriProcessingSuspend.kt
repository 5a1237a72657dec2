package com.cylaria.ui.features.chat.viewmodel

import android.net.Uri
import com.cylaria.services.core.CameraPhotoAttachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes the attachment at [uri] on the IO dispatcher.
 */
internal suspend fun ChatViewModel.processUri(uri: Uri) {
    // Suspends until the attachment work finishes, keeping file access off the main thread.
    withContext(Dispatchers.IO) { CameraPhotoAttachment(attachmentDelegate, uri)() }
}
