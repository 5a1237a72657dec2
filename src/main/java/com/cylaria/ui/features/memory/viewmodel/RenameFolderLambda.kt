/*
 * Renames a folder by moving each entry whose category equals the old path to the new path. It
 * then refreshes and reopens the folder if it was selected.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import kotlinx.coroutines.flow.update

internal suspend fun MemoryViewModel.renameFolderCoroutine(oldPath: String, newPath: String) {
    mutableState.update { it.copy(isLoading = true) }
    try {
        val memories = repository.getAllEntries()
        for (memory in memories) {
            // This is an exact string match, so a category like oldPath + "/child" is not moved.
            if (memory.category == oldPath) {
                repository.moveEntry(memory.id, newPath)
            }
        }
        refresh()
        // A renamed selected folder is reloaded under newPath; otherwise isLoading is cleared
        // here.
        if (mutableState.value.selectedFolder == oldPath) {
            loadFolder(newPath)
        } else {
            mutableState.update { it.copy(isLoading = false) }
        }
    } catch (e: Exception) {
        mutableState.update { it.copy(isLoading = false, errorMessage = context.getString(R.string.memory_error_rename_folder, e.message ?: "Unknown error")) }
    }
}
