/*
 * Writes user-entered values into a stored MCP server's configuration: as headers when the plugin
 * type is "remote", otherwise as environment variables of the server config. Afterwards it clears
 * the view model's auth and env-var state and refreshes the repository; an exception is logged and
 * shown through errorMessage instead of propagating.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.util.AppLog

suspend fun McpViewModel2.saveServerValues(serverId: String, values: Map<String, String>) {
    try {
        val localServer = McpLocalServer.getInstance(context)
        val pluginData = localServer.getPluginData(serverId)
        if (pluginData != null) {
            if (pluginData.type == "remote") {
                // Update headers for remote servers
                val updatedHeaders = (pluginData.headers ?: emptyMap()).toMutableMap()
                // Blank values are skipped, so an empty field keeps the existing header rather
                // than erasing it; other entries overwrite by name.
                values.forEach { (name, value) ->
                    if (value.isNotBlank()) {
                        updatedHeaders[name] = value
                    }
                }
                localServer.savePluginData(pluginData.copy(headers = updatedHeaders))
                AppLog.debug("MCPMarketViewModel", "Updated headers for remote server $serverId")
            } else {
                // Update env vars for local servers
                val serverConfig = localServer.getServerConfig(serverId)
                if (serverConfig != null) {
                    val updatedEnv = (serverConfig.env ?: emptyMap()).toMutableMap()
                    values.forEach { (name, value) ->
                        if (value.isNotBlank()) {
                            updatedEnv[name] = value
                        }
                    }
                    // Only env changes; command, args, disabled and autoApprove are passed back
                    // exactly as read.
                    localServer.updateServiceConfig(
                        serverId,
                        serverConfig.command,
                        serverConfig.args,
                        updatedEnv,
                        serverConfig.disabled,
                        serverConfig.autoApprove
                    )
                    AppLog.debug("MCPMarketViewModel", "Updated env vars for local server $serverId")
                }
            }
        }
        // authState and envVars are reset even when no plugin data or server config was found and
        // nothing was written.
        authState.value = null
        envVars.value = emptyMap()
        repository.refresh()
    } catch (e: Exception) {
        BrainHelpers.logError("Failed to save auth for ", serverId, "MCPMarketViewModel", e)
        errorMessage.value = "Failed to save authentication: ${e.message}"
    }
}
