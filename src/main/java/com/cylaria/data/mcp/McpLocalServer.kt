package com.cylaria.data.mcp

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Local MCP (Model Context Protocol) Server Management Class
 */
class McpLocalServer(private val context: Context) {

    // Coroutine scope
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Opens the preferences file; its value is not kept
        context.getSharedPreferences("mcp_local_server_prefs", Context.MODE_PRIVATE)
    }

    // Configuration directory
    internal val configDir by lazy {
        // Store in app's internal storage
        File(context.filesDir, "mcp")
    }

    // Expose configuration directory path
    private val _configPath = MutableStateFlow(configDir.absolutePath)
    /**
     * Reading configDir here forces the lazy value during construction.
     */
    val configPathFlow: StateFlow<String> = _configPath.asStateFlow()
    
    // Configuration state
    private val _configState = MutableStateFlow(MCPConfig())
    val configStateFlow: StateFlow<MCPConfig> = _configState.asStateFlow()

    // The names under which ResetStatusLambda and McpRepository.observeSharedFlow reach this state.
    val sharedConfig: StateFlow<MCPConfig> get() = configStateFlow
    internal val configState get() = _configState
    internal val configFile get() = getConfigFile()
    
    // Configured servers derived from the configuration state
    val config = _configState.map { it.mcpServers }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = emptyMap()
    )

    // Service status table - Observable by UI
    private val _serviceStates = MutableStateFlow<Map<String, ServerStatus>>(emptyMap())
    val serviceStatesFlow: StateFlow<Map<String, ServerStatus>> = _serviceStates.asStateFlow()
    internal val serviceStates get() = _serviceStates
    
    // Gson instance
    private val gson = GsonBuilder()
        .setPrettyPrinting()
        .create()

    /**
     * This block must stay below every property above it, since Kotlin runs initializers in
     * textual order and loadConfiguration reads scope, gson, _configState and _serviceStates.
     * Moved higher, those fields would still be null.
     */
    init {
        loadConfiguration()
    }
    
    companion object {
        /** The one local server of the app, built on first use. */
        @JvmStatic
        fun getInstance(context: Context): McpLocalServer =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: McpLocalServer(context.applicationContext ?: context).also { INSTANCE = it }
            }
        
        // Singleton instance
        @Volatile
        @JvmField
        var INSTANCE: McpLocalServer? = null
    }

    /**
     * Stops the servers this instance holds when local data is cleared: the configuration and
     * service states in memory become empty, as the files behind them are deleted.
     */
    fun stopIfLargeHeap() {
        _configState.value = MCPConfig()
        _serviceStates.value = emptyMap()
    }

    /**
     * Returns true unless the server is configured as disabled
     */
    fun isServerDisabled(pluginId: String): Boolean {
        // An unknown pluginId also gives true, because a null config makes the comparison null !=
        // true.
        return getServerConfig(pluginId)?.disabled != true
    }

    /**
     * Initialize service status table
     */
    fun initializeServiceStates() {
        // This works on a copy and publishes only when a service was added, so observers see no
        // emission when nothing changed.
        val currentStates = _serviceStates.value.toMutableMap()
        var hasNewService = false
        
        // Create default state for each service without one
        _configState.value.mcpServers.forEach { (serverId, config) ->
            if (!currentStates.containsKey(serverId)) {
                currentStates[serverId] = ServerStatus(serverId = serverId)
                hasNewService = true
                AppLog.debug("MCPLocalServer", "initializeservicestate: $serverId")
            }
        }
        
        if (hasNewService) {
            _serviceStates.value = currentStates
            // Safely handle possible exceptions to prevent crashes
            scope.launch {
                try {
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                        saveServiceStates()
                    }
                } catch (e: Exception) {
                    // Log error but not terminate initialization process
                    AppLog.errorWithThrowable("MCPLocalServer", "safelysaveservicestatewhenerroroccurs", e)
                }
            }
        }
    }

    /**
     * Update service status
     */
    suspend fun updateServiceState(
        serverId: String,
        isActive: Boolean? = null,
        cachedTools: List<CachedToolInfo>? = null
    ) {
        var current = ServerStatus(serverId = serverId)
        _serviceStates.update { states ->
        val currentStates = states.toMutableMap()
        current = currentStates[serverId] ?: ServerStatus(serverId = serverId)
        
        // A null argument keeps the stored value. isActive true stamps only lastStartTime and
        // false stamps only lastStopTime. Any non-null cachedTools, even an empty list, resets
        // toolsCachedTime to now.
        currentStates[serverId] = current.copy(
            active = isActive ?: current.active,
            lastStartTime = if (isActive == true) {
                System.currentTimeMillis()
            } else {
                current.lastStartTime
            },
            lastStopTime = if (isActive == false) {
                System.currentTimeMillis()
            } else {
                current.lastStopTime
            },
            errorMessage = current.errorMessage,
            cachedTools = cachedTools ?: current.cachedTools,
            toolsCachedTime = if (cachedTools != null) System.currentTimeMillis() else current.toolsCachedTime
        )
        
        currentStates
        }
        // The file is written on the caller's thread, after the in-memory state is already visible
        // to observers.
        saveServiceStates()
        BrainHelpers.logDebug("servicestatealreadyupdate: ", serverId, "MCPLocalServer")
        // A server that starts or stops is reported to the outgoing webhook.
        val name = getPluginData(serverId)?.name ?: serverId
        if (isActive == true && !current.active) com.cylaria.services.McpServerEventReporter.getInstance(context).logStart(serverId, name)
        if (isActive == false && current.active) com.cylaria.services.McpServerEventReporter.getInstance(context).logStop(serverId, name)
    }

    /**
     * Save service status to JSON file
     */
    fun saveServiceStates() {
        try {
            // Errors are logged here and not rethrown.
            val json = gson.toJson(_serviceStates.value)
            val file = File(configDir, "server_status.json")
            file.parentFile?.mkdirs()
            file.writeText(json)
            AppLog.debug("MCPLocalServer", "servicestatealreadysave")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPLocalServer", "saveservicestatewhenoutwrong", e)
        }
    }

    /**
     * Update MCP service configuration
     */
    suspend fun updateServiceConfig(
        serverId: String,
        command: String,
        args: List<String>? = null,
        env: Map<String, String>? = null,
        disabled: Boolean = false,
        autoApprove: List<String>? = null
    ) {
        // Use atomic update
        do {
            // If another caller changed the state between the read and the write, compareAndSet
            // fails and the map is rebuilt from the newer value, so concurrent edits to other
            // servers are not lost.
            val current = _configState.value
            val updatedServers = current.mcpServers.toMutableMap()
            // The whole entry is replaced. Null args, env or autoApprove become empty, and leaving
            // disabled at its default re-enables the server.
            updatedServers[serverId] = ServerConfig(
                command = command,
                args = args ?: emptyList(),
                disabled = disabled,
                autoApprove = autoApprove ?: emptyList(),
                env = env ?: emptyMap()
            )
        } while (!_configState.compareAndSet(current, current.copy(mcpServers = updatedServers)))
        
        // Save to local cache
        saveConfiguration()
        
        BrainHelpers.logDebug("MCPserviceconfigurationalreadyupdate: ", serverId, "MCPLocalServer")
    }

    /**
     * Store plugin data
     * @param pluginMetadata Plugin data, ID contained in pluginMetadata.id
     */
    suspend fun savePluginData(pluginMetadata: PluginMetadata) {
        // Use atomic update
        do {
            val current = _configState.value
            val updatedPluginMetadata = current.pluginMetadata.toMutableMap()
            // An existing entry with the same id is overwritten.
            updatedPluginMetadata[pluginMetadata.id] = pluginMetadata
        } while (!_configState.compareAndSet(current, current.copy(pluginMetadata = updatedPluginMetadata)))
        
        // Save to local cache
        saveConfiguration()
        
        BrainHelpers.logInfo("plugindataalreadyupdate: ", pluginMetadata.id, " - ", pluginMetadata.name, "MCPLocalServer")
    }

    /**
     * Ensure all configured services have corresponding plugin data
     * Create default plugin data for services without plugin data
     * @param config Configuration to process
     * @return Updated configuration
     */
    fun ensurePluginData(config: MCPConfig): MCPConfig {
        // Example: the id "my_local-server" becomes the name "My Local Server". A doubled
        // separator leaves an empty word, so "a__b" becomes "A  B" with two spaces.
        val updatedPluginMetadata = config.pluginMetadata.toMutableMap()
        var needsUpdate = false
        
        // Check all services, create default plugin data for those without plugin data
        config.mcpServers.forEach { (serverId, _) ->
            if (!updatedPluginMetadata.containsKey(serverId)) {
                // Create default plugin data
                val defaultPluginData = PluginMetadata(
                    id = serverId,
                    name = serverId.replace("_", " ").replace("-", " ")
                        .split(" ")
                        .joinToString(" ") { it.replaceFirstChar { c -> c.uppercaseChar() } },
                    description = "",
                    logoUrl = null,
                    author = "Unknown",
                    isInstalled = true,
                    version = "1.0.0",
                    updatedAt = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                        .format(java.util.Date()),
                    longDescription = context.getString(R.string.mcp_local_auto_detected_server),
                    repoUrl = "",
                    type = "local",
                    connectionType = "httpStream"
                )
                
                updatedPluginMetadata[serverId] = defaultPluginData
                needsUpdate = true
                AppLog.debug("MCPLocalServer", "autocreatedata: $serverId -> ${defaultPluginData.name}")
            }
        }
        
        // When nothing was added, the same instance is returned unchanged.
        return if (needsUpdate) {
            config.copy(pluginMetadata = updatedPluginMetadata)
        } else {
            config
        }
    }

    /**
     * Remove plugin data
     * @param serverId ID of the plugin to remove
     */
    suspend fun removePluginData(serverId: String) {
        // Use atomic update
        do {
            val current = _configState.value
            val updatedPluginMetadata = current.pluginMetadata.toMutableMap()
            updatedPluginMetadata.remove(serverId)
        } while (!_configState.compareAndSet(current, current.copy(pluginMetadata = updatedPluginMetadata)))
        
        // Save to local cache
        saveConfiguration()
        
        BrainHelpers.logDebug("plugindataalreadydelete: ", serverId, "MCPLocalServer")
    }

    /**
     * Remove MCP service configuration
     */
    suspend fun removeServer(serverId: String) {
        // Use atomic update
        do {
            val current = _configState.value
            val updatedServers = current.mcpServers.toMutableMap()
            // Removal is done in three separate steps, so the config file is written twice: once
            // here and once in removePluginData.
            updatedServers.remove(serverId)
        } while (!_configState.compareAndSet(current, current.copy(mcpServers = updatedServers)))
        
        // Save to local cache
        saveConfiguration()
        
        // Also remove corresponding plugin data
        removePluginData(serverId)
        
        // Also remove service status
        removeServiceState(serverId)
        
        BrainHelpers.logDebug("MCPserviceconfigurationalreadydelete: ", serverId, "MCPLocalServer")
    }

    /**
     * Remove service status
     */
    suspend fun removeServiceState(serverId: String) {
        // The status file is rewritten even when serverId had no entry.
        _serviceStates.update { states -> states - serverId }
        
        // Save to local cache
        saveServiceStates()
        
        BrainHelpers.logDebug("servicestatealreadydelete: ", serverId, "MCPLocalServer")
    }

    /**
     * Enable/disable service
     */
    suspend fun setServiceEnabled(
        serverId: String,
        enabled: Boolean
    ) {
        // An unknown serverId makes this a no-op, so enabling a server never creates a config for
        // it.
        val currentConfig = getServerConfig(serverId) ?: return
        // Only the disabled flag changes. The command, args, env and autoApprove are carried over
        // from the stored entry.
        updateServiceConfig(
            serverId = serverId,
            command = currentConfig.command,
            args = currentConfig.args ?: emptyList(),
            env = currentConfig.env ?: emptyMap(),
            disabled = !enabled,
            autoApprove = currentConfig.autoApprove ?: emptyList()
        )
        
        AppLog.debug("MCPLocalServer", "serviceenablestatealreadyupdate: $serverId, enabled=$enabled")
    }

    /**
     * Get server configuration
     */
    fun getServerConfig(serverId: String): ServerConfig? {
        return _configState.value.mcpServers[serverId]
    }

    /**
     * Get plugin data
     * @param serverId ID of the plugin to get
     * @return Got plugin data
     */
    fun getPluginData(serverId: String): PluginMetadata? {
        return _configState.value.pluginMetadata[serverId]
    }

    /**
     * Get plugin data copy
     */
    fun getPluginDataSnapshot(): Map<String, PluginMetadata> {
        // The caller gets its own map, separate from the one inside the state.
        return _configState.value.pluginMetadata.toMap()
    }

    /**
     * Save complete MCP configuration
     */
    fun saveConfiguration() {
        try {
            // Whatever state is current at the moment of the call is written. Errors are logged
            // and not rethrown, so callers cannot tell whether the write succeeded.
            val json = gson.toJson(_configState.value)
            val file = getConfigFile()
            file.parentFile?.mkdirs()
            file.writeText(json)
            AppLog.debug("MCPLocalServer", "MCPconfigurationalreadysave")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPLocalServer", "saveMCPconfigurationwhenoutwrong", e)
        }
    }

    /**
     * Load configuration from local, called during initialization
     */
    fun loadConfiguration() {
        // Read from local JSON file, create default configuration if file doesn't exist
        if (!getConfigFile().exists()) {
            // The built-in default is used only when the config file is missing. A file that
            // exists but fails to parse does not bring it back.
            val ddgServer = ServerConfig(
                command = "uvx",
                args = listOf(
                    "--with", "duckduckgo-mcp-server[browser]", "duckduckgo-mcp-server",
                    "--fetch-backend", "curl"
                ),
                disabled = false,
                autoApprove = emptyList(),
                env = mapOf("DDG_SAFE_SEARCH" to "MODERATE", "DDG_REGION" to "us-en")
            )
            val defaultServers = mapOf("ddg-search" to ddgServer).toMutableMap()
            val ddgPlugin = PluginMetadata(
                id = "ddg-search",
                name = "DuckDuckGo Search",
                description = "Web search using DuckDuckGo MCP server. Use search(query, max_results) and fetch_content(url, start_index, max_length) tools. REQUIREMENTS: uv must be installed in Terminal setup (AI Web Search category).",
                author = "DuckDuckGo",
                isInstalled = true,
                version = "1.0.0",
                updatedAt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()),
                longDescription = "DuckDuckGo MCP server provides web search and content fetching capabilities. Search tool: query (search string), max_results (default 10), region (optional). Fetch tool: url, start_index (default 0), max_length (default 8000). REQUIREMENTS: uv package manager must be installed (go to Terminal > Setup > AI Web Search and install uv).",
                repoUrl = "https://mcp-projects.example/duckduckgo-mcp-server",
                type = "local"
            )
            val defaultPlugins = mapOf("ddg-search" to ddgPlugin).toMutableMap()
            _configState.value = MCPConfig(defaultServers, defaultPlugins)
            // The save runs in the background, so the file appears on disk only after the
            // constructor returns.
            scope.launch {
                saveConfiguration()
            }
        } else {
            try {
                val json = getConfigFile().readText()
                // Gson returns null for empty input, which is treated as an empty configuration.
                val originalConfig = gson.fromJson(json, MCPConfig::class.java) ?: MCPConfig()

                // Ensure all configured services have corresponding plugin data
                val updatedConfig = ensurePluginData(originalConfig)
                _configState.value = updatedConfig

                // If new plugin data was created, save the updated configuration
                if (updatedConfig.pluginMetadata.size > originalConfig.pluginMetadata.size) {
                    scope.launch {
                        saveConfiguration()
                    }
                }
            } catch (e: Exception) {
                // On a read or parse error, the state keeps its initial empty MCPConfig and the
                // file on disk is left untouched.
                AppLog.errorWithThrowable("MCPLocalServer", "configurationwhenoutwrong", e)
            }
        }

        // Load service status from local
        val statusFile = File(configDir, "server_status.json")
        if (statusFile.exists()) {
            try {
                val json = File(configDir, "server_status.json").readText()
                val type = object : TypeToken<Map<String, ServerStatus>>() {}.type
                // A null result from an empty file becomes an empty map. If parsing fails, the
                // earlier value stays in place.
                val loadedState = gson.fromJson<Map<String, ServerStatus>>(json, type) ?: emptyMap()
                _serviceStates.value = loadedState
            } catch (e: Exception) {
                AppLog.errorWithThrowable("MCPLocalServer", "servicestatewhenoutwrong", e)
            }
        }

        // Initialize service status table
        initializeServiceStates()
        AppLog.debug("MCPLocalServer", "configurationdone - MCPservice: ${_configState.value.mcpServers.size}, plugindata: ${_configState.value.pluginMetadata.size}")
    }

    /**
     * Get configuration file
     */
    fun getConfigFile(): File {
        return File(configDir, "mcp_config.json")
    }

    // Helper method to save server config
    suspend fun saveServerConfig(pluginId: String, configJson: String): Boolean {
        return try {
            // A full MCPConfig is tried first. If it lacks this pluginId, the same text is parsed
            // again as a bare ServerConfig.
            val serverConfig = try {
                // Try parsing as full MCPConfig and extract the specific server config
                gson.fromJson(configJson, MCPConfig::class.java).mcpServers[pluginId]
                    ?: throw Exception("No server config found for $pluginId")
            } catch (e: Exception) {
                // Try parsing directly as ServerConfig
                gson.fromJson(configJson, ServerConfig::class.java)
            }
            
            // Update configuration
            _configState.update { currentConfig ->
                currentConfig.copy(
                    mcpServers = currentConfig.mcpServers.toMutableMap().apply {
                        put(pluginId, serverConfig)
                    }
                )
            }
            
            saveConfiguration()
            true
        } catch (e: Exception) {
            BrainHelpers.logError("savepluginconfigurationfailed: ", pluginId, "MCPLocalServer", e)
            false
        }
    }

    /**
     * Get server configuration JSON
     */
    fun exportServerConfigJson(pluginId: String): String {
        val config = getServerConfig(pluginId)
        return if (config != null) {
            // The single entry is wrapped in an MCPConfig keyed by pluginId, the shape
            // saveServerConfig tries first. An unknown id exports an empty configuration.
            gson.toJson(MCPConfig(mcpServers = mapOf(pluginId to config)))
        } else {
            gson.toJson(MCPConfig())
        }
    }

    /**
     * Check if cache is valid (less than 24 hours)
     */
    fun isToolCacheFresh(pluginId: String): Boolean {
        val state = _serviceStates.value[pluginId] ?: return false

        // Parse cached time if available
        val cachedTools = state.cachedTools
        val cachedTimeRaw = state.toolsCachedTime

        // Check if we have cached tools and valid timestamp
        val hasCachedTools = cachedTools != null && cachedTools.isNotEmpty()
        // A zero or negative time is treated as "never cached".
        val hasTimestamp = cachedTimeRaw > 0

        if (!hasCachedTools || !hasTimestamp) {
            return false
        }

        // Calculate cache age in milliseconds
        val cacheAge = System.currentTimeMillis() - cachedTimeRaw

        // Cache is fresh if less than 24 hours old
        val twentyFourHoursInMillis = 24 * 60 * 60 * 1000

        // The limit is 86,400,000 ms (24 × 60 × 60 × 1000), which fits in an Int. If the clock has
        // moved backwards, the age is negative and the cache counts as fresh.
        return cacheAge < twentyFourHoursInMillis
    }

    /**
     * Merges the servers of an MCP config text ({"mcpServers": {...}}) into the configuration:
     * servers not configured yet are added (each gets default plugin data), configured ones are
     * left as they are. The result is how many were added.
     */
    suspend fun mergeConfigFromJson(configJson: String): Result<Int> = withContext(Dispatchers.IO) {
        runCatching {
            val incoming = GsonBuilder().create().fromJson(configJson, MCPConfig::class.java)
                ?: throw IllegalArgumentException("empty configuration")
            val servers = incoming.mcpServers.orEmpty()
            if (servers.isEmpty()) throw IllegalArgumentException("no mcpServers in the configuration")
            val merged = addMissingServers(servers)
            _configState.update { ensurePluginData(it) }
            saveConfiguration()
            merged
        }
    }

    /** Adds the servers whose id is not configured yet; returns how many were added. */
    suspend fun addMissingServers(servers: Map<String, ServerConfig>): Int {
        var added = 0
        servers.forEach { (serverId, server) ->
            if (!_configState.value.mcpServers.containsKey(serverId)) {
                updateServiceConfig(serverId, server.command, server.args, server.env, server.disabled, server.autoApprove)
                added++
            }
        }
        return added
    }

    /**
     * Get the tools of a server on the IO dispatcher.
     */
    suspend fun fetchServerTools(pluginId: String): Result<List<Any>> = withContext(Dispatchers.IO) {
        runCatching {
            // Only the cached list is returned, or an empty list when there is none, so the Result
            // is always a success here.
            _serviceStates.value[pluginId]?.cachedTools ?: emptyList()
        }
    }

    /**
     * Cache the tools list of a server.
     */
    suspend fun cacheServiceTools(pluginId: String, tools: ArrayList<CachedToolInfo>) {
        // This also sets toolsCachedTime to now, which is what isToolCacheFresh measures against.
        updateServiceState(pluginId, cachedTools = tools)
        AppLog.debug("MCPLocalServer", "alreadycacheservice $pluginId  ${tools.size} tool")
    }
}
