/*
 * Exports one MCP server by the id held in selectedServerId and does nothing when it is null. The
 * call's return value is dropped, so no loading or status state changes.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.runtime.MutableState
import com.cylaria.data.exporter.ImportExportManager

/**
 * Action for exporting a selected MCP server.
 */
suspend fun exportSelectedServerAction(
    selectedServerId: MutableState<String?>,
    importExportManager: ImportExportManager
) {
    selectedServerId.value?.let { serverId ->
        importExportManager.exportSelectedServer(serverId)
    }
}
