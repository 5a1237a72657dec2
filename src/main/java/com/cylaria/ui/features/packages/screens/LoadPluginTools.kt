/*
 * Asks each installed plugin's ServiceBridge for its service info on the IO dispatcher and
 * collects the non-empty tool name lists by plugin name. It then publishes the collected map to
 * pluginToolsMap in one assignment. isToolsLoading is set true at the start and reset on the early
 * return and in the finally block. A failure for one plugin is logged and skipped, and a failure
 * outside the loop is logged and shown as a toast.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.mcp.plugins.ServiceBridge
import com.cylaria.data.mcp.plugins.fetchServiceInfo
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun LoadPluginTools(
    installedPlugins: Set<String>,
    context: Context,
    isToolsLoading: MutableState<Boolean>,
    pluginToolsMap: MutableState<Map<String, List<String>>>
) {
    isToolsLoading.value = true

    if (installedPlugins.isEmpty()) {
        AppLog.debug("MCPConfigScreen", "No installed plugins, clearing tool list.")
        // With no plugins the map is cleared right away, without waiting or fetching.
        pluginToolsMap.value = emptyMap()
        isToolsLoading.value = false
        return
    }

    // Suspends for one second before the first fetch.
    delay(1000L)

    AppLog.debug("MCPConfigScreen", "Fetching tools for installed services...")
    val updatedTools = mutableMapOf<String, List<String>>()

    try {
        for (pluginName in installedPlugins) {
            // Each plugin has its own try, so one plugin that throws is logged and the loop moves
            // on to the next.
            try {
                val serviceBridge = ServiceBridge(context, pluginName)
                val fetcher = withContext(Dispatchers.IO) {
                    serviceBridge.fetchServiceInfo()
                }
                // A null result, null toolNames or an empty list leaves the plugin out of the map
                // entirely.
                if (fetcher?.toolNames?.isNotEmpty() == true) {
                    updatedTools[pluginName] = fetcher.toolNames
                    AppLog.debug("MCPConfigScreen", "Plugin $pluginName has ${fetcher.toolNames.size} tools: ${
                        fetcher.toolNames.joinToString(
                            ", "
                        )
                    }")
                } else {
                    AppLog.debug("MCPConfigScreen", "Plugin $pluginName: no cached tools found.")
                }
            } catch (e: Exception) {
                AppLog.error("MCPConfigScreen", "Error getting tools for plugin $pluginName: ${e.message}")
            }
        }

        // Replaces the whole map, so plugins that are no longer installed or now report no tools
        // disappear from it.
        pluginToolsMap.value = updatedTools

        if (updatedTools.isNotEmpty()) {
            // For example, plugins with 3 and 2 tools log "Loaded 5 tools from 2 plugins".
            val totalTools = updatedTools.values.sumOf { it.size }
            AppLog.info("MCPConfigScreen", "Loaded $totalTools tools from ${updatedTools.size} plugins")
        } else {
            AppLog.info("MCPConfigScreen", "No tools found for any installed plugins.")
        }

    } catch (e: Exception) {
        AppLog.errorWithThrowable("MCPConfigScreen", "Error fetching tools", e)
        Toast.makeText(
            context,
            context.getString(R.string.tools_load_error, e.message),
            Toast.LENGTH_SHORT
        ).show()
    } finally {
        // Runs after success or a caught failure, so the loading flag is cleared on every path
        // through the try.
        isToolsLoading.value = false
    }
}
