package com.cylaria.core.tools.mcp

import android.content.Context
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.plugins.BridgeRegistry
import com.cylaria.data.mcp.plugins.ServiceBridge
import com.cylaria.util.AppLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking

/**
 * Keeps one connected client and one config per server name. The maps are concurrent, so lookups
 * and replacements need no extra lock.
 */
class McpManager(private val context: Context) {
    private val clients = ConcurrentHashMap<String, ServiceBridge>()
    private val serverConfigs = ConcurrentHashMap<String, McpServerEntry>()

    fun getOrCreateClient(serverName: String): ServiceBridge? {
        val ctx = context
        // A cached client that is not ready gets one reconnect attempt. If that fails, it is
        // evicted and rebuilt from its config below.
        val cached = clients[serverName]
        if (cached != null) {
            if (cached.ready.get()) {
                AppLog.d("MCPManager", "usingalreadycache: $serverName")
                return cached
            } else {
                AppLog.d("MCPManager", "newcache: $serverName")
                // runBlocking blocks the calling thread until the status check returns, including
                // when called from registerTools.
                val connectInSession = runBlocking {
                    cached.loadStatus()
                }
                if (connectInSession) {
                    AppLog.d("MCPManager", "successnewtoservice: $serverName")
                    return cached
                } else {
                    AppLog.w("MCPManager", "nonenewtoservice: $serverName，willcreatenew")
                    clients.remove(serverName)
                }
            }
        }

        // Without a stored config there is nothing to build from, so unknown names yield null. A
        // server installed in the local configuration gives its config on first use.
        val config = serverConfigs[serverName]
            ?: McpRepository(ctx).serverEntry(serverName)?.also { serverConfigs[serverName] = it }
            ?: return null

        try {
            val bridge = BridgeRegistry.getInstance(ctx)

            // Any transport other than STDIO is registered as a remote server by endpoint.
            if (config.transport == McpTransportType.STDIO) {
                AppLog.d("MCPManager", "registerSTDIOservicetobridge: $serverName, command=${config.command}, args=${config.args}")
                val registered = runBlocking {
                    bridge.registerStdioServer(
                        serverName,
                        config.command,
                        config.args,
                        config.description,
                        emptyMap(),
                        null
                    )
                }
            } else {
                AppLog.d("MCPManager", "registerremoteservicetobridge: $serverName, endpoint=${config.endpoint}")
                val registered = runBlocking {
                    bridge.registerRemoteServer(
                        serverName,
                        config.endpoint,
                        null,
                        config.description,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }

            // The new client is cached only after loadStatus returns true. On failure nothing is
            // stored, so the next call tries again.
            val bridgeClient = ServiceBridge(ctx, serverName)
            AppLog.d("MCPManager", "currentlycreatenewtoservice: $serverName")
            val connectInSession = runBlocking {
                bridgeClient.loadStatus()
            }
            if (connectInSession) {
                AppLog.d("MCPManager", "successtoservice: $serverName，willinsessionduring")
                clients[serverName] = bridgeClient
                return bridgeClient
            } else {
                AppLog.w("MCPManager", "nonetoservice: $serverName")
                return null
            }
        } catch (e: Exception) {
            // Every failure while building the client ends as a null result, not a thrown
            // exception.
            BrainHelpers.logError("createwhenoutwrong: ", e.message, "MCPManager", e)
            return null
        }
    }

    /** Registers every tool of the server under the name "server:tool". */
    suspend fun registerTools(serverName: String, context: Context) {
        try {
            // If no client can be had, or the server lists no tools, this returns without
            // registering anything.
            val client = getOrCreateClient(serverName) ?: return
            val tools = client.probeService()
            if (tools.isEmpty()) {
                AppLog.d("MCPManager", "No tools found for server: $serverName")
                return
            }
            val toolHandler = ToolHandler.getInstance(context)
            // A single callback handler serves every tool of this server.
            val callbackHandler = McpCallbackHandler(context, this)
            tools.forEach { tool ->
                val toolName = tool.optString("name", "")
                // Tools with a blank name are skipped, so no name ends in a bare "server:".
                if (!toolName.isBlank()) {
                    val fullToolName = "$serverName:$toolName"
                    val description = tool.optString(
                        "description",
                        "MCP tool from $serverName"
                    )
                    toolHandler.registerTool(
                        name = fullToolName,
                        callback = callbackHandler,
                    )
                    AppLog.d("MCPManager", "Registered MCP tool: $fullToolName - $description")
                }
            }
            AppLog.i("MCPManager", "Registered ${tools.size} MCP tools for server: $serverName")
        } catch (e: Exception) {
            BrainHelpers.logError("Failed to register MCP tools for ", serverName, "MCPManager", e)
        }
    }

    /** Stores a server's config; a cached client of the same name is rebuilt from it. */
    fun registerServer(entry: McpServerEntry) {
        serverConfigs[entry.name] = entry
        clients.remove(entry.name)
    }

    companion object {
        @Volatile private var INSTANCE: McpManager? = null

        @JvmStatic
        fun getInstance(context: Context): McpManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: McpManager(context.applicationContext ?: context).also { INSTANCE = it }
            }
    }
}
