/*
 * Saves an edit to one memory through the view model's repository, then reloads the graph and
 * folder list and closes the edit dialog. If any step throws, the dialog stays open and a
 * localized error is put in the state instead. It writes straight into the view model's shared
 * mutable state.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import com.cylaria.data.model.Memory
import kotlinx.coroutines.flow.update

class MemoryUpdater(
    private val viewModel: MemoryViewModel,
    private val memory: Memory,
    private val newTitle: String,
    private val newContent: String,
    private val newImportance: Float,
    private val newFolderPath: String
) {
    suspend operator fun invoke() {
        viewModel.mutableState.update { it.copy(isLoading = true) }
        try {
            // A blank folder path such as "" or "  " is stored as no folder.
            viewModel.repository.updateMemory(
                memory,
                newTitle,
                newContent,
                newImportance,
                if (newFolderPath.isBlank()) null else newFolderPath
            )
            val graph = viewModel.loadGraph()
            viewModel.refresh()
            viewModel.mutableState.update {
                it.copy(isLoading = false, graph = graph, memoryToEdit = null, isEditDialogVisible = false)
            }
        } catch (e: Exception) {
            viewModel.mutableState.update {
                it.copy(isLoading = false, errorMessage = viewModel.context.getString(R.string.memory_error_update_memory, e.message ?: "Unknown error"))
            }
        }
    }
}
