package app.support

import com.cylaria.core.tools.mcp.McpServerEntry
import com.cylaria.data.mcp.McpRepository

/** The client entry of an installed MCP server, for McpUtils.startMcpServer; an unknown name throws. */
fun serverEntry(serverName: String): McpServerEntry =
    McpRepository(context.applicationContext).serverEntry(serverName)
        ?: throw IllegalArgumentException("No installed MCP server '$serverName'")
