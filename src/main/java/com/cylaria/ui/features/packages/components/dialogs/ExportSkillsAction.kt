/*
 * Runs the skills export with isLoading raised. On success it reports the file's absolute path
 * through statusMessage and onExportComplete; on a failed result it shows a formatted error
 * instead.
 */
package com.cylaria.ui.features.packages.components.dialogs

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.exporter.ImportExportManager

/**
 * Action for exporting skills to a file.
 */
suspend fun exportSkillsAction(
    importExportManager: ImportExportManager,
    isLoading: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    context: Context,
    onExportComplete: (String) -> Unit
) {
    isLoading.value = true
    // Clears any previous message, so a stale success or error is not shown during this run.
    statusMessage.value = null
    importExportManager.exportSkills().onSuccess { file ->
        statusMessage.value = context.getString(R.string.import_export_exported_to, file.absolutePath)
        onExportComplete(file.absolutePath)
    }.onFailure { error ->
        statusMessage.value = context.getString(R.string.import_export_error, error.message)
    }
    // Reached after either branch, so the spinner stops on success and on failure alike.
    isLoading.value = false
}
