package com.cylaria.data.mcp

import android.content.Context
import android.net.Uri
import com.cylaria.R
import com.cylaria.core.tools.mcp.McpManager
import com.cylaria.core.tools.mcp.McpServerEntry
import com.cylaria.core.tools.mcp.McpTransportType
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File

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

    /** Whether [pluginId] is installed (configured, or a remote with an endpoint). */
    fun isPluginInstalled(pluginId: String): Boolean = pluginId in serviceStates.value

    /** The README of an installed plugin (README.md in its directory, any case), or null. */
    fun getReadme(pluginId: String): String? {
        val dir = localServer.getPluginData(pluginId)?.installedPath?.let(::File) ?: return null
        return dir.listFiles().orEmpty().firstOrNull { it.isFile && it.name.equals("README.md", ignoreCase = true) }?.readText()
    }

    /**
     * Where an installed plugin's files are; "virtual://id" for a remote one, which has none. Null
     * for an unknown plugin.
     */
    fun getPluginPath(pluginId: String): String? {
        val metadata = localServer.getPluginData(pluginId) ?: return null
        return if (metadata.type == "remote") "virtual://$pluginId" else metadata.installedPath
    }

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

    /** Takes in a configuration the local server shares ([observeSharedFlow]). */
    fun registerDependency(config: MCPConfig) = refreshInstallState()

    private fun isInstalled(plugin: PluginMetadata, config: MCPConfig): Boolean =
        if (plugin.type == "remote") plugin.endpoint != null
        else config.mcpServers.containsKey(plugin.id) || plugin.installedPath?.let { File(it).isDirectory } == true

    /** Installs a market or GitHub plugin: its repository's default-branch archive, unpacked. */
    suspend fun installPlugin(server: PluginMetadata, progressCallback: McpProgressCallback): McpResult =
        InstallServerLambda(server, this, progressCallback).invoke()

    /** Installs the listed plugin [pluginId]. */
    suspend fun installPluginById(pluginId: String, progressCallback: McpProgressCallback): McpResult =
        InstallByIdLambda(this, pluginId, progressCallback).invoke()

    /** Installs a plugin from a zip the user picked. */
    suspend fun installLocalZip(
        uniqueName: String,
        entryName: String,
        description: String,
        authors: String,
        zipUri: Uri,
        onProgress: McpProgressCallback
    ): McpResult = InstallLocalZipLambda(this, uniqueName, entryName, description, authors, zipUri, onProgress).invoke()

    /**
     * Downloads the default branch of the plugin's GitHub repository (its repoUrl) and unpacks it
     * as the plugin's directory.
     */
    internal suspend fun installServer(server: PluginMetadata, progressCallback: McpProgressCallback): McpResult {
        installing.value = true
        error.value = null
        try {
            val parts = server.repoUrl.trim().removeSuffix("/").removeSuffix(".git")
                .substringAfter("github.com/", "").split("/").filter { it.isNotBlank() }
            if (parts.size < 2) {
                return McpResult.Error(context.getString(R.string.mcp_repository_invalid_repo_url, server.repoUrl))
            }
            progressCallback(DownloadingState(0))
            val zip = downloadDefaultBranch(parts[0], parts[1], server.id, progressCallback)
                ?: return McpResult.Error(context.getString(R.string.mcp_repository_download_failed, server.repoUrl))
            return try {
                unpackPlugin(server, zip, progressCallback)
            } finally {
                zip.delete()
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPRepository", "install of ${server.id} failed", e)
            return McpResult.Error(context.getString(R.string.mcp_repository_install_error, e.message ?: ""))
        } finally {
            installing.value = false
        }
    }

    /** Copies the picked zip into the cache and unpacks it as the plugin's directory. */
    internal suspend fun installLocal(server: PluginMetadata, zipUri: Uri, progressCallback: McpProgressCallback): McpResult {
        val zip = File(File(context.cacheDir, "mcp_downloads"), "${server.id}.zip")
        withContext(Dispatchers.IO) {
            zip.parentFile?.mkdirs()
            val input = context.contentResolver.openInputStream(zipUri)
                ?: throw IllegalArgumentException("cannot open $zipUri")
            input.use { source -> zip.outputStream().use { source.copyTo(it) } }
        }
        progressCallback(DownloadingState(100))
        return try {
            unpackPlugin(server, zip, progressCallback)
        } finally {
            zip.delete()
        }
    }

    /**
     * Unpacks [zip] into the plugin's directory under [configDir] (an archive holding one top
     * folder, as GitHub's do, gives that folder's contents) and stores the plugin as installed.
     */
    private suspend fun unpackPlugin(server: PluginMetadata, zip: File, progressCallback: McpProgressCallback): McpResult {
        val pluginDir = File(configDir.value, server.id)
        val staging = File(configDir.value, ".${server.id}.unpack")
        val unpacked = withContext(Dispatchers.IO) {
            staging.deleteRecursively()
            extractZipFile(staging, zip, progressCallback)
        }
        if (!unpacked) {
            staging.deleteRecursively()
            return McpResult.Error(context.getString(R.string.mcp_repository_extract_failed))
        }
        withContext(Dispatchers.IO) {
            val children = staging.listFiles().orEmpty()
            val root = children.singleOrNull()?.takeIf { it.isDirectory } ?: staging
            pluginDir.deleteRecursively()
            if (!root.renameTo(pluginDir)) {
                root.copyRecursively(pluginDir, overwrite = true)
            }
            staging.deleteRecursively()
        }
        progressCallback(InstalledState.INSTANCE)
        localServer.savePluginData(
            server.copy(isInstalled = true, installedPath = pluginDir.absolutePath, installedTime = System.currentTimeMillis())
        )
        refreshInstallState()
        return McpResult.DependencyResult(pluginDir.absolutePath, missingRuntimes(pluginDir))
    }

    /** The runtimes the plugin's files call for (node for package.json, python for Python projects) that are not on this device's PATH. */
    private fun missingRuntimes(pluginDir: File): List<String> {
        val needed = buildList {
            if (File(pluginDir, "package.json").exists()) add("node")
            if (listOf("pyproject.toml", "requirements.txt", "setup.py").any { File(pluginDir, it).exists() }) add("python3")
        }
        val path = System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotBlank() }
        return needed.filter { runtime -> path.none { File(it, runtime).canExecute() } }
    }

    /** Tells the user which runtimes an installed plugin still needs before it can be deployed. */
    fun resolveDependencies(server: PluginMetadata, unavailableDeps: List<String>) {
        if (unavailableDeps.isEmpty()) return
        AppLog.warn("MCPRepository", "${server.id} needs ${unavailableDeps.joinToString()}")
        error.value = context.getString(R.string.mcp_repository_missing_runtimes, server.name, unavailableDeps.joinToString())
    }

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

    /** Whether the plugin is enabled: an installed plugin is, unless its config marks it disabled. */
    fun isEnabled(pluginId: String): Boolean = localServer.getServerConfig(pluginId)?.disabled != true

    /** The metadata of a plugin, as the MCP list rows look it up by id; null for an unknown id. */
    fun getPlugin(pluginId: String): PluginMetadata? = getMetadata(pluginId)
}
