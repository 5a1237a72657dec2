package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.FileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A place the folder picker starts from: the device's storage, an app folder or "Linux" (the root). */
data class StorageLocation(val name: String, val path: String)

/**
 * Makes [path] the picker's root once it proves a readable folder; otherwise [pathError] says why.
 * [loading] is raised while the folder is checked.
 */
internal fun index(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    fileManager: FileManager,
    currentPath: MutableState<String?>,
    pathError: MutableState<String?>,
    rootPath: MutableState<String?>,
    path: String
) {
    scope.launch {
        loading.value = true
        val readable = withContext(Dispatchers.IO) { fileManager.isReadableDirectory(path) }
        if (readable) {
            rootPath.value = path
            pathError.value = null
        } else {
            pathError.value = "Cannot read $path"
        }
        loading.value = false
    }
}
