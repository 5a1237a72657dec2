/*
 * Loads memory folder paths on the IO dispatcher and publishes them into Compose state, together
 * with a tree built from them. invoke returns at once when not visible; otherwise it sets
 * isLoading and clears errorMessage before loading starts.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MemoryFolderLoader(
    private val visible: Boolean,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val folderPaths: MutableState<List<String>?>,
    private val folderTree: MutableState<Any?>,
) {
    suspend operator fun invoke() {
        if (!visible) return
        isLoading.value = true
        errorMessage.value = null
        try {
            val paths = withContext(Dispatchers.IO) { MemoryFolderLoaderHelpers.loadFolders(context) }
            folderPaths.value = paths
            folderTree.value = buildFolderTree(context, paths)
            isLoading.value = false
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MemoryFolderDialog", "Failed to load folders", e)
            errorMessage.value = context.getString(R.string.load_folder_failed, e.message)
            isLoading.value = false
        }
    }
}
