/*
 * Creates a folder by writing a placeholder file into it, then refreshes and opens that folder, or
 * reports a failure in the view model's error state.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import kotlinx.coroutines.flow.update

/**
 * Create a new empty folder (represented by a .folder_placeholder file).
 */
internal suspend fun createMemoryFolder(viewModel: MemoryViewModel, folderPath: String) {
    try {
        viewModel.repository.writeFile(
            fileName = ".folder_placeholder",
            content = viewModel.context.getString(R.string.memory_folder_placeholder),
            folderPath = folderPath,
            source = "system",
        )
        viewModel.refresh()
        viewModel.loadFolder(folderPath)
    } catch (e: Exception) {
        // Any exception from the write, refresh or load ends up here; a null message falls back to
        // a fixed text.
        viewModel.mutableState.update { it.copy(errorMessage = viewModel.context.getString(R.string.memory_error_create_folder, e.message ?: "Unknown error")) }
    }
}
