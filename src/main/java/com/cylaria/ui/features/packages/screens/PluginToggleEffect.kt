package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.cylaria.data.mcp.McpLocalServer

/**
 * Effect that persists plugin enable/disable state to the local server.
 */
@Composable
private fun PluginToggleEffect(mcpLocalServer: McpLocalServer, pluginId: String, checked: Boolean) {
    // Runs again whenever the id or checked value changes, writing the current value each time.
    LaunchedEffect(pluginId, checked) {
        mcpLocalServer.setServiceEnabled(pluginId, checked)
    }
}
