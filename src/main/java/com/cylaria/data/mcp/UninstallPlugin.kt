/*
 * Deletes the plugin's folder under the config directory, then removes it from the local server,
 * refreshes install state and reports an uninstall event. Returns true only when the folder is
 * gone or never existed and no step before the event report throws.
 */
package com.cylaria.data.mcp

import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.services.McpServerEventReporter
import com.cylaria.services.WebhookEvent
import com.cylaria.util.AppLog
import java.io.File

/**
 * Uninstalls a plugin: deletes its directory, removes it from the local server
 * and reports the uninstall.
 *
 * @param pluginId id of the plugin to uninstall
 */
suspend fun McpRepository.uninstallPlugin(pluginId: String): Boolean {
        return try {
            val pluginDir = File(configDir.value, pluginId)
            // A missing folder counts as deleted, so a plugin whose files are already gone is
            // still cleared from the local server.
            val deleted = if (pluginDir.exists()) {
                pluginDir.deleteRecursively()
            } else {
                true
            }

            if (deleted) {
                localServer.removeServer(pluginId)
                refreshInstallState()
                AppLog.debug("MCPRepository", "pluginuninstallsuccess: $pluginId")
                
                // senduninstallcompletenotify
                try {
                    // A reporting failure is caught here and only logged, so it never turns a
                    // finished uninstall into false.
                    val eventReporter = McpServerEventReporter.getInstance(context)
                    eventReporter.logEvent(WebhookEvent.MCP_SERVER_UNINSTALL, mapOf(
                        "server_id" to pluginId,
                        "action" to "uninstalled"
                    ))
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("MCPRepository", "sendWebhooknotifyfailed", e)
                }
                
                true
            } else {
                AppLog.error("MCPRepository", "pluginuninstallfailed: $pluginId")
                false
            }
        } catch (e: Exception) {
            // Any other exception yields false, including one thrown by removeServer or
            // refreshInstallState after the folder was already deleted.
            BrainHelpers.logError("uninstallpluginwhenerror: ", pluginId, "MCPRepository", e)
            false
        }
    }
