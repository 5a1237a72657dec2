/*
 * Resolves each URI in list order to a path and passes each non-null path to onAttachFile, then
 * calls onDismiss once.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun attachFilesCoroutine(
    uris: List<Uri>,
    onDismiss: NullaryFunction,
    context: Context,
    onAttachFile: UnaryFunction,
) {
    for (uri in uris) {
        // Resolved off the main thread; null results are skipped
        withContext(Dispatchers.IO) { resolveUriPath(context, uri) }?.let { onAttachFile.invoke(it) }
    }
    // Runs even when uris is empty or no path resolves.
    onDismiss.invoke()
}
