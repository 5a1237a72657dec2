/*
 * Runs the MCP server export with isLoading raised. On success it reports the written file's
 * absolute path through statusMessage and onExportComplete; on a failed result it puts a formatted
 * error in statusMessage instead.
 */
package com.cylaria.ui.features.packages.components.dialogs

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.exporter.ImportExportManager

/**
 * Action for exporting MCP servers to a file.
 */
suspend fun exportMcpServersAction(
    importExportManager: ImportExportManager,
    isLoading: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    context: Context,
    onExportComplete: (String) -> Unit
) {
    isLoading.value = true
    // Clears any message from an earlier run, so only this run's outcome is shown.
    statusMessage.value = null
    importExportManager.exportMcpServers().onSuccess { file ->
        statusMessage.value = context.getString(R.string.import_export_exported_to, file.absolutePath)
        onExportComplete(file.absolutePath)
    }.onFailure { error ->
        statusMessage.value = context.getString(R.string.import_export_error, error.message)
    }
    // Runs after either branch, so the loading flag drops whether the result succeeded or failed.
    isLoading.value = false
}
