package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpLocalServer

/**
 * Saves the plugin's edited config JSON without the toast SavePluginConfigAction2 shows
 * (DeferredLaunchAction's kinds other than 0).
 */
class SavePluginConfigAction(
    private val mcpLocalServer: McpLocalServer,
    private val pluginId: String,
    private val context: Context,
    private val pluginConfigJson: MutableState<String>,
) {
    suspend operator fun invoke() {
        mcpLocalServer.saveServerConfig(pluginId, pluginConfigJson.value)
    }
}
