package com.cylaria.ui.features.packages.screens

import com.cylaria.data.mcp.McpLocalServer

/** The name a server is listed under: its plugin's name, or the server id when it has none. */
fun serverDisplayName(serverId: String, server: McpLocalServer): String =
    server.getPluginData(serverId)?.name?.takeIf { it.isNotBlank() } ?: serverId
