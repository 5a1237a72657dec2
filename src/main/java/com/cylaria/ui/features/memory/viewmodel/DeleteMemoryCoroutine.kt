/*
 * Deletes the selected memory via the repository, reloads the graph and refreshes, then publishes
 * the graph and clears the status message, node details, selected memory and its detail dialog.
 * Any exception ends loading with a localized error message.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import kotlinx.coroutines.flow.update

/** Deletes the selected memory, if any, then reloads the graph and refreshes data. */
internal suspend fun MemoryViewModel.deleteMemoryCoroutine() {
    mutableState.update { it.copy(isLoading = true) }
    try {
        val memoryId = mutableState.value.selectedMemory?.id
        // With no memory selected, nothing is deleted, but the graph reload, refresh and state
        // clearing still run.
        if (memoryId != null) {
            repository.deleteMemory(memoryId)
        }
        val graph = loadGraph()
        refresh()
        mutableState.update {
            it.copy(
                graph = graph,
                statusMessage = "",
                selectedNodeDetails = null,
                isLoading = false,
                // The deleted memory's detail dialog closes with it.
                selectedMemory = null,
                showMemoryDetail = false,
            )
        }
    } catch (e: Exception) {
        mutableState.update {
            it.copy(
                isLoading = false,
                errorMessage = context.getString(
                    R.string.memory_error_delete_memory,
                    e.message ?: "Unknown error",
                ),
            )
        }
    }
}
