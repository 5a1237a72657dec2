/*
 * Loads the selected plugin's server config JSON from the local MCP server into pluginConfigJson
 * each time the selection changes.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpLocalServer

@Composable
fun PluginConfigLoader(
    selectedPluginId: MutableState<String?>,
    mcpLocalServer: McpLocalServer,
    pluginConfigJson: MutableState<String?>
) {
    LaunchedEffect(selectedPluginId.value) {
        // A null selection leaves the JSON loaded last untouched.
        selectedPluginId.value?.let { pluginId ->
            val configJson = mcpLocalServer.exportServerConfigJson(pluginId)
            pluginConfigJson.value = configJson
        }
    }
}
