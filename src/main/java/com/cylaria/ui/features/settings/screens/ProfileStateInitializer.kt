package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.data.repository.MemoryRepository

private class ProfileStateInitializer(
    private val context: Context,
    private val activeProfileId: State<String>,
    private val memoryRepo: MutableState<MemoryRepository>,
    private val selectedExportProfileId: MutableState<String>,
    private val selectedImportProfileId: MutableState<String>,
) {
    /**
     * Rebuilds the repository for the active profile and resets both the export and the import
     * selection to that same id.
     */
    fun initialize() {
        memoryRepo.value = MemoryRepository(context, activeProfileId.value)
        selectedExportProfileId.value = activeProfileId.value
        selectedImportProfileId.value = activeProfileId.value
    }
}
