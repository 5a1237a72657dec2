package com.cylaria.core.tools.agent

import com.cylaria.data.mcp.McpAction
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.mcp.addRemoteServer
import org.json.JSONObject

/** What installing a market server came to: the server's local id, or why it failed. */
class McpInstallOutcome(val success: Boolean, val serverId: String?, val message: String) : McpAction()

/**
 * Installs the MCP registry server [id] (its registry name, or its title): looks it up in the
 * market and stores the install config the market gave it: a remote endpoint as a remote server,
 * a package command as a local server config. [onUpdate] hears each step.
 */
suspend fun McpRepository.installById(id: String, onUpdate: (String) -> Unit): McpAction {
    onUpdate("Searching the MCP registry for $id")
    val hits = FetchMcpIssues(id).invoke()
    val issue = hits.firstOrNull { meta(it.body)?.optString("tags") == id }
        ?: hits.firstOrNull { it.title.equals(id, ignoreCase = true) }
        ?: return McpInstallOutcome(false, null, "MCP server not found in the registry: $id")
    val meta = meta(issue.body)
    val installConfig = meta?.optString("installConfig").orEmpty()
    if (installConfig.isBlank()) return McpInstallOutcome(false, null, "The registry gives no install config for $id")
    val servers = JSONObject(installConfig).getJSONObject("mcpServers")
    val key = servers.keys().next()
    val entry = servers.getJSONObject(key)
    onUpdate("Installing $key")
    val description = meta?.optString("description").orEmpty()
    if (entry.has("url")) {
        addRemoteServer(
            PluginMetadata(
                id = key, name = issue.title, description = description, type = "remote",
                endpoint = entry.getString("url"), connectionType = entry.optString("connectionType", "httpStream"),
                version = meta?.optString("version").orEmpty(), repoUrl = meta?.optString("repositoryUrl").orEmpty(),
                marketConfig = installConfig
            )
        )
    } else {
        val local = McpLocalServer.getInstance(context)
        if (!local.saveServerConfig(key, installConfig)) return McpInstallOutcome(false, key, "Could not save the config of $key")
        local.savePluginData(
            PluginMetadata(
                id = key, name = issue.title, description = description, isInstalled = true,
                version = meta?.optString("version").orEmpty(), repoUrl = meta?.optString("repositoryUrl").orEmpty(),
                installedTime = System.currentTimeMillis(), marketConfig = installConfig
            )
        )
        refresh()
    }
    com.cylaria.services.McpServerEventReporter.getInstance(context).logInstall(key, issue.title)
    return McpInstallOutcome(true, key, "Installed MCP server '$key' (${issue.title}). Start it with run_mcp server='$key'.")
}

/** The metadata comment FetchMcpIssues puts ahead of a market entry's description. */
private fun meta(body: String?): JSONObject? =
    body?.substringAfter("<!-- cylaria-mcp-json: ", "")?.substringBefore(" -->")?.takeIf { it.isNotBlank() }
        ?.let { runCatching { JSONObject(it) }.getOrNull() }
