package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 attaches the picked uris as images, any other kind as files
fun UriListHandler(
    scope: CoroutineScope,
    onDone: NullaryFunction,
    context: Context,
    onUris: UnaryFunction,
    kind: Int,
): (List<Uri>) -> Unit = { uris ->
    when (kind) {
        0 -> {
            // An empty pick launches no work, so neither attach runs for it.
            if (uris.isNotEmpty()) {
                scope.launch { attachImagesCoroutine(uris, onDone, context, onUris) }
            }
        }
        else -> {
            if (uris.isNotEmpty()) {
                scope.launch { attachFilesCoroutine(uris, onDone, context, onUris) }
            }
        }
    }
}
