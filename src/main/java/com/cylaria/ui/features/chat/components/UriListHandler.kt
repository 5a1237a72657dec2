package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 imports the picked uris, any other kind attaches them
fun UriListHandler(
    scope: CoroutineScope,
    onDone: () -> Unit,
    context: Context,
    onUris: (List<Uri>) -> Unit,
    kind: Int,
): (List<Uri>) -> Unit = { uris ->
    when (kind) {
        0 -> {
            // An empty pick launches no work, so neither import nor attach runs for it.
            if (uris.isNotEmpty()) {
                scope.launch { importUris(uris, onDone, context, onUris) }
            }
        }
        else -> {
            if (uris.isNotEmpty()) {
                scope.launch { attachUris(uris, onDone, context, onUris) }
            }
        }
    }
}
