/*
 * Adds a memory under the open folder's category through the repository, then reloads the graph
 * and refreshes before publishing the new graph and clearing the selected memory and saving flag.
 * Any exception ends loading and stores a localized error message with the exception text.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import kotlinx.coroutines.flow.update

/** Creates a new memory in the current folder (or "general" when none is open) and reloads data. */
internal suspend fun MemoryViewModel.createMemoryCoroutine(title: String, content: String) {
    mutableState.update { it.copy(isLoading = true) }
    try {
        val folder = mutableState.value.selectedFolder
        // Blank or whitespace-only folder names fall back to "general".
        val category = if (folder.isBlank()) "general" else folder
        repository.createMemory(
            title = title,
            content = content,
            category = category,
            source = "user",
        )
        val graph = loadGraph()
        refresh()
        mutableState.update {
            it.copy(isLoading = false, graph = graph, selectedMemory = null, isSaving = false)
        }
    } catch (e: Exception) {
        mutableState.update {
            it.copy(
                isLoading = false,
                errorMessage = context.getString(
                    R.string.memory_error_create_memory,
                    e.message ?: "Unknown error",
                ),
            )
        }
    }
}
