/*
 * Installs a plugin from a ZIP by building local PluginMetadata from the given fields and passing
 * it to installLocal. The repository's error is cleared first, and its installing flag stays true
 * for the whole call; finally resets the flag on every path. A DependencyResult triggers
 * dependency resolution, change notification and an install report that is allowed to fail. Any
 * exception becomes an McpResult.Error.
 */
package com.cylaria.data.mcp

import android.net.Uri
import com.cylaria.R
import com.cylaria.services.McpServerEventReporter
import com.cylaria.util.AppLog

internal class InstallLocalZipLambda(
    private val repo: McpRepository,
    private val serverId: String,
    private val name: String,
    private val description: String,
    private val author: String,
    private val zipUri: Uri,
    private val progressCallback: McpProgressCallback
) {
    suspend fun invoke(): McpResult {
        repo.installing.value = true
        repo.error.value = null
        try {
            AppLog.debug("MCPRepository", "fromlocalZIPinstallplugin, ID: $serverId, Name: $name")
            // No download or repository URL is set, the version is fixed at 1.0.0, and the
            // description also serves as the readme content.
            val server = PluginMetadata(
                id = serverId,
                name = name,
                description = description,
                longDescription = "",
                author = author,
                isVerified = false,
                version = "1.0.0",
                downloadUrl = "",
                readmeContent = description,
                repositoryUrl = "",
                pluginMode = "local",
            )
            val result = repo.installLocal(server, zipUri, progressCallback)
            if (result is McpResult.DependencyResult) {
                repo.resolveDependencies(server, result.unavailableDeps)
                repo.notifyChanged()
                try {
                    McpServerEventReporter.getInstance(repo.context).logInstall(serverId, name)
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("MCPRepository", "sendWebhooknotifyfailed", e)
                }
            }
            return result
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPRepository", "fromlocalZIPinstallpluginfailed", e)
            // A null exception message is passed as an empty string into the formatted error text.
            return McpResult.Error(repo.context.getString(R.string.mcp_repository_install_error, e.message ?: ""))
        } finally {
            repo.installing.value = false
        }
    }
}
