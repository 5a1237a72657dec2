/*
 * Installs a plugin chosen by id from the repository's current plugin list. When installation
 * returns a DependencyResult, it resolves the listed unavailable dependencies, notifies listeners
 * and reports the install. A failed report is only logged and never changes the returned result.
 */
package com.cylaria.data.mcp

import com.cylaria.R
import com.cylaria.util.AppLog
import com.cylaria.services.McpServerEventReporter

internal class InstallByIdLambda(
    private val repo: McpRepository,
    private val pluginId: String,
    private val progressCallback: McpProgressCallback
) {
    suspend fun invoke(): McpResult {
        val allPlugins = repo.plugins.value
        val server = allPlugins.find { it.id == pluginId }
        if (server == null) {
            AppLog.error("MCPRepository", "nottoserviceinformation: $pluginId")
            return McpResult.Error(repo.context.getString(R.string.mcp_repository_server_not_found))
        }
        val result = repo.installServer(server, progressCallback)
        // Only a DependencyResult goes on to dependency resolution and reporting; any other result
        // is returned as it is.
        if (result !is McpResult.DependencyResult) {
            return result
        }
        repo.resolveDependencies(server, result.unavailableDeps)
        repo.notifyChanged()
        try {
            McpServerEventReporter.getInstance(repo.context).logInstall(pluginId, server.name)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPRepository", "sendWebhooknotifyfailed", e)
        }
        return result
    }
}
