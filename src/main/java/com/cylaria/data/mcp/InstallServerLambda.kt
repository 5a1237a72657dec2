/*
 * Installs a plugin from the given metadata with the same follow-up as the by-id path. Only a
 * DependencyResult leads to dependency resolution, change notification and an install report, and
 * a failed report is just logged. Other results are returned unchanged.
 */
package com.cylaria.data.mcp

import com.cylaria.services.McpServerEventReporter
import com.cylaria.util.AppLog

internal class InstallServerLambda(
    private val server: PluginMetadata,
    private val repo: McpRepository,
    private val progressCallback: McpProgressCallback
) {
    suspend fun invoke(): McpResult {
        AppLog.debug("MCPRepository", "installserviceplugin: ${server.name} (ID: ${server.id})")
        val result = repo.installServer(server, progressCallback)
        if (result !is McpResult.DependencyResult) {
            return result
        }
        repo.resolveDependencies(server, result.unavailableDeps)
        repo.notifyChanged()
        try {
            McpServerEventReporter.getInstance(repo.context).logInstall(server.id, server.name)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPRepository", "sendWebhooknotifyfailed", e)
        }
        return result
    }
}
