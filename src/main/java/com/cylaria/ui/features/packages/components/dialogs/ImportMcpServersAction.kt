/*
 * Imports MCP servers from a picked URI with isLoading raised. It reports the imported count
 * through a localized status string and the callback, or shows the error text on failure.
 */
package com.cylaria.ui.features.packages.components.dialogs

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.exporter.ImportExportManager

/**
 * Action for importing MCP servers from the given URI.
 */
suspend fun importMcpServersAction(
    importExportManager: ImportExportManager,
    uri: Uri,
    isLoading: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    context: Context,
    onImportComplete: (String) -> Unit
) {
    isLoading.value = true
    statusMessage.value = null
    importExportManager.importMcpServers(uri).onSuccess { count ->
        statusMessage.value = context.getString(R.string.import_export_imported_mcp_servers, count)
        // The callback gets a fixed English text rather than the localized status string; a count
        // of 3 yields "3 MCP servers imported".
        onImportComplete("$count MCP servers imported")
    }.onFailure { error ->
        statusMessage.value = context.getString(R.string.import_export_error, error.message)
    }
    // Reached after either branch, so loading ends once the result is handled.
    isLoading.value = false
}
