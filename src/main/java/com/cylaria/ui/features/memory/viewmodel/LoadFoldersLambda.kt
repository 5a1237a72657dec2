/*
 * Loads folders into the view state off the main thread; any exception becomes a localized error
 * message instead.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun MemoryViewModel.loadFolders() {
    try {
        // Only the repository call moves to Dispatchers.IO; the state update runs back on the
        // caller's dispatcher.
        val folders = withContext<List<String>>(Dispatchers.IO) {
            fetchFolders()
        }
        AppLog.debug("MemoryViewModel", "Loaded " + folders.size + " folders from TwBrain: " + folders)
        mutableState.update { it.copy(folders = folders) }
    } catch (e: Exception) {
        mutableState.update { it.copy(errorMessage = context.getString(R.string.memory_error_load_folders, e.message ?: "Unknown error")) }
    }
}
