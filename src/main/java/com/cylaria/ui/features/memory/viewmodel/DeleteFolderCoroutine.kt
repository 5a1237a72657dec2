package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.update

/** Deletes every memory whose category is the given folder, then refreshes.
 *  If that folder is currently open, navigates home. */
internal suspend fun MemoryViewModel.deleteFolderCoroutine(folderPath: String) {
    BrainHelpers.log("deleteFolder() starting deletion of folder: ", folderPath, "MemoryViewModel")
    mutableState.update { it.copy(isLoading = true) }
    try {
        // Matching is by exact category equality, so memories in "work/notes" survive deleting
        // "work".
        val memories = repository.listAllMemories()
        for (mem in memories) {
            if (mem.category == folderPath) {
                // Deletions are not rolled back: if one fails, earlier ones stay deleted and the
                // error path runs.
                repository.deleteMemory(mem.id)
            }
        }
        AppLog.debug("MemoryViewModel", "deleteFolder() folder deleted: $folderPath")

        refresh()
        // If we're currently in the deleted folder, go home. Otherwise just clear the loading flag.
        if (mutableState.value.selectedFolder == folderPath) {
            // Navigating home leaves the deleted folder's now-empty view.
            loadFolder("")
        } else {
            mutableState.update { it.copy(isLoading = false) }
        }
    } catch (e: Exception) {
        BrainHelpers.logError(
            "deleteFolder() failed: ", folderPath, "MemoryViewModel", e,
        )
        mutableState.update {
            it.copy(
                isLoading = false,
                errorMessage = context.getString(
                    R.string.memory_error_delete_folder,
                    e.message ?: "Unknown error",
                ),
            )
        }
    }
}
