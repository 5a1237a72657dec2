/*
 * Publishes the server ids of the current MCP config as the available choices.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.runtime.MutableState
import com.cylaria.data.exporter.ImportExportManager

/**
 * Action for loading server IDs from MCP config.
 */
suspend fun loadServerIdsAction(
    importExportManager: ImportExportManager,
    availableServers: MutableState<List<String>>
) {
    // Reads a single snapshot through value, so later config changes do not update the list.
    val config = importExportManager.mcpConfigHolder().flow.value
    availableServers.value = config.mcpServers.keys.toList()
}
