package app.support

import android.annotation.SuppressLint
import android.content.Context
import com.cylaria.core.tools.AgentToolRouter
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.ToolDescriber
import com.cylaria.core.tools.ContextToolAction
import com.cylaria.core.tools.agent.ToolDescriptionLambda
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
lateinit var context: Context

/** Packs two floats into a single Long, [x] in the upper 32 bits. */
fun packFloats(x: Float, y: Float): Long {
    // Raw bits keep NaN payloads intact; masking iy stops a negative y from overwriting x's bits.
    val ix = x.toRawBits().toLong()
    val iy = y.toRawBits().toLong()
    return (ix shl 32) or (iy and 0xFFFFFFFFL)
}

/** Builds a one-entry MCP server config JSON for a remote URL. */
fun buildServerConfig(rawUrl: String): String {
    val url = rawUrl.trim()
    // The host part of the URL, with dots replaced, names the single entry.
    val host = url.replace("https://", "").replace("http://", "")
        .split("/")
        .first()
        .replace(".", "_")
    // An empty input or a URL with no host falls back to a fixed key.
    val serverKey = if (host.isBlank()) "remote_mcp" else host
    return JSONObject().apply {
        put(
            "mcpServers",
            JSONObject().apply {
                put(
                    serverKey,
                    JSONObject().apply {
                        put("url", url)
                        put("connectionType", "httpStream")
                    },
                )
            },
        )
    }.toString()
}

/** First registered server name in a plugin config (used for single-server activation). */
fun firstServerName(masterPluginsJson: String?): String? {
    if (masterPluginsJson.isNullOrBlank()) return null
    return try {
        // Malformed JSON, or a missing or empty mcpServers object, yields null instead of
        // throwing.
        JSONObject(masterPluginsJson)
            .optJSONObject("mcpServers")
            ?.keys()
            ?.takeIf { it.hasNext() }
            ?.next()
    } catch (e: Exception) {
        null
    }
}

/** True when a string looks like an http(s) URL. */
fun isRemoteUrl(value: String?): Boolean {
    // Null, empty and whitespace-only input is rejected; the scheme check ignores case.
    if (value.isNullOrBlank()) return false
    val trimmed = value.trim()
    return trimmed.startsWith("http://", ignoreCase = true) ||
        trimmed.startsWith("https://", ignoreCase = true)
}

/** Registers the MCP browse/install/run tools and keeps [appContext] for later runs. */
fun convert(appContext: Context, router: AgentToolRouter) {
    // startMcpServer reads this; calling it before this assignment throws inside its try and ends
    // as a failure result.
    context = appContext

    router.registerTool("browse_mcps", describe = ToolDescriber(29), execute = ContextToolAction(appContext, 22))

    router.registerTool("install_mcp", describe = ToolDescriptionLambda(0), execute = ContextToolAction(appContext, 23))

    router.registerTool("run_mcp", describe = ToolDescriptionLambda(1), execute = ContextToolAction(appContext, 24))
}

/**
 * Starts an MCP server by name and registers it with the MCP repository so its
 * tools can be called via mcp_tool.
 */
fun startMcpServer(tool: AITool, serverName: String): ToolResult {
    return try {
        val pluginChecker = com.cylaria.data.mcp.plugins.PluginChecker(context.applicationContext)
        // Blocks the calling thread until startPlugin finishes.
        val ok = kotlinx.coroutines.runBlocking {
            pluginChecker.startPlugin(serverName)
        }
        if (!ok) {
            ToolResult(
                toolName = tool.name,
                success = false,
                result = TextValue("Failed to start MCP server '${serverName}'. Check logs for auth/runtime errors."),
                error = "startPlugin returned false for $serverName",
            )
        } else {
            try {
                // A failure here is reported as a failed result even though the server was
                // started, since mcp_tool cannot reach an unregistered server.
                com.cylaria.data.mcp.McpRepository(context.applicationContext).registerServer(serverEntry(serverName))
                com.cylaria.util.AppLog.debug("AgentMcpTools", "Registered '$serverName' with MCPManager + tool executors")
            } catch (e: Exception) {
                // The server is already running, but its tools are not reachable via mcp_tool.
                com.cylaria.util.AppLog.errorWithThrowable("AgentMcpTools", "Failed to register started server for mcp_tool", e)
                return ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(
                        "Started MCP server '$serverName', but registering it for mcp_tool failed; its tools cannot be called via mcp_tool.",
                    ),
                    error = "registerServer failed for $serverName: ${e.message}",
                )
            }

            ToolResult(
                toolName = tool.name,
                success = true,
                result = TextValue(
                    "Started MCP server '$serverName'. It is connected; call its tools via mcp_tool with server='$serverName'.",
                ),
                error = null,
            )
        }
    } catch (e: Exception) {
        // Any exception, including the context not being set yet, becomes a failed result with
        // empty text and the message in error.
        com.cylaria.util.AppLog.errorWithThrowable("AgentMcpTools", "run_mcp failed", e)
        ToolResult(
            toolName = tool.name,
            success = false,
            result = TextValue(""),
            error = "run_mcp failed: ${e.message}",
        )
    }
}
