package com.cylaria.data.mcp.plugins

import android.content.Context
import com.cylaria.R
import com.cylaria.core.tools.mcp.McpManager
import com.cylaria.core.tools.mcp.McpTransportType
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Starts installed MCP plugins through the mcp-bridge: registers each with the bridge (a local
 * one as a process it spawns, a remote one by its endpoint), checks that it answers, and on
 * request registers its tools as "server:tool".
 */
class PluginChecker(val context: Context) {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val repository by lazy { McpRepository(context) }

    /** Starts one plugin; true when the bridge reports it active and ready. */
    suspend fun startPlugin(pluginId: String): Boolean = check(pluginId, {}, false)

    /**
     * Starts [pluginId], reporting each step to [onStatus]; with [register] its tools are added to
     * the tool registry once it answers.
     */
    suspend fun check(pluginId: String, onStatus: (PluginBase) -> Unit, register: Boolean): Boolean = withContext(Dispatchers.IO) {
        val metadata = repository.getMetadata(pluginId)
        // An installed local plugin with no server configuration yet is deployed first.
        if (repository.serverEntry(pluginId) == null && metadata?.type != "remote" && metadata?.installedPath != null) {
            deploy(pluginId, metadata.name, metadata.installedPath, metadata.env ?: emptyMap(), onStatus)
        }
        val entry = repository.serverEntry(pluginId)
        if (entry == null) {
            onStatus(Failed("Unknown plugin: $pluginId"))
            return@withContext false
        }
        val bridge = BridgeRegistry.getInstance(context)
        // A bridge that does not answer is started in the terminal.
        if (BridgeRegistry.fetchStatus(bridge)?.optBoolean("success", false) != true &&
            !coroutineScope { startMcpBridge(context, null, BridgeRegistry.localPort(), null, null) }
        ) {
            onStatus(TerminalServiceUnavailable("MCP bridge is not running"))
            return@withContext false
        }
        onStatus(InProgress("Starting $pluginId"))
        val registered = if (entry.transport == McpTransportType.STDIO) {
            val config = McpLocalServer.getInstance(context).getServerConfig(pluginId)
            bridge.registerStdioServer(pluginId, entry.command, entry.args, entry.description, config?.env, metadata?.installedPath) &&
                bridge.spawn(pluginId, SPAWN_TIMEOUT_MS)?.optBoolean("success", false) == true
        } else {
            bridge.registerRemoteServer(
                pluginId, entry.endpoint, metadata?.connectionType, entry.description,
                metadata?.bearerToken, metadata?.headers, metadata?.env, null
            )
        }
        val ready = registered && ServiceBridge(context, pluginId).loadStatus()
        if (!ready) {
            val reason = BridgeRegistry.fetchServiceList(bridge)?.optJSONObject("result")?.optJSONArray("services")
                ?.let { services -> (0 until services.length()).map { services.getJSONObject(it) }.firstOrNull { it.optString("name") == pluginId } }
                ?.optString("lastError")
            AppLog.warn("PluginChecker", "plugin $pluginId did not start: $reason")
            onStatus(Failed(reason?.ifBlank { null } ?: "Plugin $pluginId did not start"))
            return@withContext false
        }
        McpLocalServer.getInstance(context).updateServiceState(pluginId, isActive = true)
        if (register) {
            val manager = McpManager.getInstance(context)
            manager.registerServer(entry)
            manager.registerTools(pluginId, context)
        }
        onStatus(Success("Plugin $pluginId started"))
        true
    }

    /**
     * Deploys [pluginId] through [McpDeployer], passing its progress on as startup messages: the
     * deployer's output, then that it was deployed or why it failed.
     */
    private suspend fun deploy(pluginId: String, name: String, path: String, env: Map<String, String>, onStatus: (PluginBase) -> Unit) {
        McpDeployer(context).runDeploy(pluginId, path, env, emptyList()) { state ->
            when (state) {
                is SuccessStatus -> onStatus(InProgress(context.getString(R.string.plugin_deploy_success, name)))
                is FailedStatus -> onStatus(Failed(context.getString(R.string.plugin_deploy_failed, state.message)))
                is InProgressStatus -> onStatus(InProgress(state.message))
            }
        }
    }

    companion object {
        private const val SPAWN_TIMEOUT_MS = 60_000L
    }
}
