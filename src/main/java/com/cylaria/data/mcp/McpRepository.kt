package com.cylaria.data.mcp

import android.content.Context
import com.cylaria.core.tools.mcp.McpManager
import com.cylaria.core.tools.mcp.McpServerEntry
import com.cylaria.core.tools.mcp.McpTransportType
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The installed MCP plugins as the screens and tools see them: the local server's plugin data
 * and configs, which of them the bridge runs, and their registration with [McpManager].
 */
class McpRepository(val context: Context) {

    val localServer: McpLocalServer = McpLocalServer.getInstance(context)

    private val _plugins = MutableStateFlow<List<PluginMetadata>>(emptyList())
    /** Every plugin the local server holds data for, installed ones marked. */
    val plugins: StateFlow<List<PluginMetadata>> = _plugins.asStateFlow()

    private val _serviceStates = MutableStateFlow<Set<String>>(emptySet())
    /** Ids of the installed (configured) plugins. */
    val serviceStates: StateFlow<Set<String>> = _serviceStates.asStateFlow()

    /** Ids of the installed plugins, following the local configuration. */
    val pluginIds: Flow<Set<String>> = localServer.configStateFlow.map { it.mcpServers.keys + it.pluginMetadata.filterValues { p -> p.type == "remote" }.keys }

    /** Directory the plugins are installed under. */
    val configDir: StateFlow<String> = localServer.configPathFlow

    val installing = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)

    init {
        refreshInstallState()
    }

    /** Reads the local configuration and republishes the plugin list. */
    fun initialize() {
        localServer.initializeServiceStates()
        refreshInstallState()
    }

    fun getMetadata(pluginId: String): PluginMetadata? = localServer.getPluginData(pluginId)

    /**
     * Recomputes which plugins are installed: local ones with a server config, remote ones with an
     * endpoint.
     */
    fun refreshInstallState() {
        val config = localServer.configStateFlow.value
        val installed = config.pluginMetadata.values.filter { isInstalled(it, config) }.map { it.id }.toSet() +
            config.mcpServers.keys
        _serviceStates.value = installed
        _plugins.value = config.pluginMetadata.values.map { it.copy(isInstalled = it.id in installed) }
    }

    private fun isInstalled(plugin: PluginMetadata, config: MCPConfig): Boolean =
        if (plugin.type == "remote") plugin.endpoint != null else config.mcpServers.containsKey(plugin.id)

    fun refresh() = refreshInstallState()

    fun notifyChanged() = refreshInstallState()

    /** Enables or disables an installed plugin. */
    suspend fun setEnabled(pluginId: String, enabled: Boolean) {
        localServer.setServiceEnabled(pluginId, enabled)
        refreshInstallState()
    }

    /**
     * The client configuration of an installed plugin: a remote endpoint, or the command the bridge
     * runs over stdio. Null for an unknown id.
     */
    fun serverEntry(pluginId: String): McpServerEntry? {
        val metadata = localServer.getPluginData(pluginId)
        if (metadata?.type == "remote" && metadata.endpoint != null) {
            return McpServerEntry(
                name = pluginId,
                endpoint = metadata.endpoint,
                description = metadata.description,
                transport = if (metadata.connectionType == "sse") McpTransportType.SSE else McpTransportType.HTTP,
            )
        }
        val config = localServer.getServerConfig(pluginId) ?: return null
        return McpServerEntry(
            name = pluginId,
            description = metadata?.description ?: "",
            transport = McpTransportType.STDIO,
            command = config.command,
            args = config.args ?: emptyList(),
        )
    }

    /** Hands a started server to [McpManager] and registers its tools as "server:tool". */
    fun registerServer(entry: McpServerEntry) {
        val manager = McpManager.getInstance(context)
        manager.registerServer(entry)
        runBlocking { manager.registerTools(entry.name, context) }
        AppLog.debug("MCPRepository", "registered ${entry.name} with MCPManager")
    }
}
