/*
 * Registers a plugin's MCP tools with McpManager. Any Exception during registration is logged with
 * the plugin id and not rethrown to the launching coroutine.
 */
package com.cylaria.ui.features.startup.screens

import android.content.Context
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.core.tools.mcp.McpManager

internal class PluginMcpRegistration(
    private val context: Context,
    private val pluginId: String
) {
    suspend operator fun invoke() {
        try {
            McpManager.getInstance(context).registerTools(pluginId, context)
        } catch (e: Exception) {
            BrainHelpers.logError("Failed to register MCP tools for ", pluginId, "PluginLoadingState", e)
        }
    }
}
