package com.cylaria.data.mcp.plugins

import android.content.Context
import com.cylaria.util.AppLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID

/**
 * Client of the local mcp-bridge daemon. Each command is one JSON line
 * `{"command", "id", "params"}` sent over TCP to 127.0.0.1 (the port [LocalPortResolver] picks);
 * the daemon answers with one JSON line `{"id", "success", "result" | "error"}`.
 */
class BridgeRegistry private constructor(val context: Context) {

    /** Sends one command and returns the daemon's answer, or null when it cannot be reached. */
    suspend fun sendCommand(command: JSONObject, timeoutMs: Int = COMMAND_TIMEOUT_MS): JSONObject? =
        withContext(Dispatchers.IO) {
            val port = LocalPortResolver.resolve()
            try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress("127.0.0.1", port), CONNECT_TIMEOUT_MS)
                    socket.soTimeout = timeoutMs
                    val writer = OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8)
                    writer.write(command.toString())
                    writer.write("\n")
                    writer.flush()
                    val line = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8)).readLine()
                    line?.let { JSONObject(it) }
                }
            } catch (e: Exception) {
                AppLog.d("MCPBridge", "bridge command ${command.optString("command")} failed: ${e.message}")
                null
            }
        }

    private fun command(name: String, params: JSONObject? = null): JSONObject =
        JSONObject().apply {
            put("command", name)
            put("id", UUID.randomUUID().toString())
            if (params != null) put("params", params)
        }

    /** Registers a local server the bridge starts as a process speaking MCP over stdio. */
    suspend fun registerStdioServer(
        name: String,
        command: String?,
        args: List<String>?,
        description: String?,
        env: Map<String, String>?,
        cwd: String?
    ): Boolean {
        val params = JSONObject().apply {
            put("name", name)
            put("type", "local")
            put("command", command ?: "")
            put("args", JSONArray(args ?: emptyList<String>()))
            put("description", description ?: "")
            put("env", JSONObject(env ?: emptyMap<String, String>()))
            if (cwd != null) put("cwd", cwd)
        }
        return sendCommand(command("register", params))?.optBoolean("success", false) ?: false
    }

    /** Registers a remote server the bridge reaches over HTTP. */
    suspend fun registerRemoteServer(
        name: String,
        endpoint: String?,
        connectionType: String?,
        description: String?,
        bearerToken: String?,
        headers: Map<String, String>?,
        env: Map<String, String>?,
        timeoutMs: Long?
    ): Boolean {
        val params = JSONObject().apply {
            put("name", name)
            put("type", "remote")
            put("endpoint", endpoint ?: "")
            put("connectionType", connectionType ?: "httpStream")
            put("description", description ?: "")
            if (bearerToken != null) put("bearerToken", bearerToken)
            put("headers", JSONObject(headers ?: emptyMap<String, String>()))
            put("env", JSONObject(env ?: emptyMap<String, String>()))
            if (timeoutMs != null) put("timeoutMs", timeoutMs)
        }
        return sendCommand(command("register", params))?.optBoolean("success", false) ?: false
    }

    /** Active and ready flags of one service. */
    suspend fun serviceState(name: String): JSONObject? =
        sendCommand(command("status", JSONObject().put("name", name)))

    /** Starts a registered local service. */
    suspend fun spawn(name: String, timeoutMs: Long?): JSONObject? =
        sendCommand(command("spawn", JSONObject().put("name", name).apply { if (timeoutMs != null) put("timeoutMs", timeoutMs) }))

    /** The tools a service lists. */
    suspend fun listTools(name: String): JSONObject? =
        sendCommand(command("listtools", JSONObject().put("name", name)))

    /** Calls one tool of a service with the given arguments. */
    suspend fun callTool(name: String, method: String, params: JSONObject): JSONObject? =
        sendCommand(
            command("toolcall", JSONObject().put("name", name).put("method", method).put("params", params)),
            TOOL_CALL_TIMEOUT_MS
        )

    /** Removes a service from the bridge. */
    suspend fun unregister(name: String): JSONObject? =
        sendCommand(command("unregister", JSONObject().put("name", name)))

    /** Sends commands for a context, for callers that hold no registry. */
    object BridgeClient {
        suspend fun sendCommand(context: Context, command: JSONObject): JSONObject? =
            getInstance(context).sendCommand(command)

        /** Another name of [sendCommand]. */
        suspend fun sendRequest(context: Context, command: JSONObject): JSONObject? = sendCommand(context, command)
    }

    companion object {
        private const val CONNECT_TIMEOUT_MS = 1500
        private const val COMMAND_TIMEOUT_MS = 15_000
        private const val TOOL_CALL_TIMEOUT_MS = 120_000

        /** Preferences holding the bridge's local port (the daemon's default is 8752). */
        const val PREFS_NAME = "mcp_bridge_prefs"
        const val KEY_LOCAL_PORT = "local_port"
        const val DEFAULT_LOCAL_PORT = 8752

        @Volatile
        private var INSTANCE: BridgeRegistry? = null

        /** Last port [LocalPortResolver] settled on and when. */
        @Volatile
        @JvmStatic
        var cachedPort: Int? = null

        @Volatile
        @JvmStatic
        var cachedAt: Long = 0L

        /** Guards the port probe. */
        @JvmStatic
        val mutex = Mutex()

        private val startupMutex = Mutex()
        private var activeStartup: CompletableDeferred<Boolean>? = null
        private var lastStartCommandTime = 0L

        @JvmStatic
        fun getInstance(context: Context): BridgeRegistry =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BridgeRegistry(context.applicationContext ?: context).also { INSTANCE = it }
            }

        @JvmStatic
        fun getAppContext(): Context? = INSTANCE?.context

        /** The port a bridge on this device listens on, from the bridge preferences. */
        @JvmStatic
        fun localPort(): Int =
            getAppContext()?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                ?.getInt(KEY_LOCAL_PORT, DEFAULT_LOCAL_PORT) ?: DEFAULT_LOCAL_PORT

        @JvmStatic
        fun getStartupMutex(): Mutex = startupMutex

        @JvmStatic
        fun getActiveStartup(): CompletableDeferred<Boolean>? = activeStartup

        @JvmStatic
        fun setActiveStartup(value: CompletableDeferred<Boolean>?) {
            activeStartup = value
        }

        @JvmStatic
        fun getLastStartCommandTime(): Long = lastStartCommandTime

        @JvmStatic
        fun setLastStartCommandTime(value: Long) {
            lastStartCommandTime = value
        }

        /** The bridge's service list; also its health check. */
        suspend fun fetchServiceList(registry: BridgeRegistry?): JSONObject? {
            val bridge = registry ?: INSTANCE ?: return null
            return bridge.sendCommand(bridge.command("list"))
        }

        /** Whether the daemon answers, as its service list. */
        suspend fun fetchStatus(registry: BridgeRegistry): JSONObject? = fetchServiceList(registry)
    }
}
