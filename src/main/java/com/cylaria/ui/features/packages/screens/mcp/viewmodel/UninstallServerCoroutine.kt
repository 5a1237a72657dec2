package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.core.application.CylariaApplication
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.plugins.ServiceInfo

/** Removes the chosen running server from the local MCP server's list (ServerSelectionHandler). */
suspend fun UninstallServerCoroutine(server: ServiceInfo) {
    McpLocalServer.getInstance(CylariaApplication.instance).removeServer(server.name)
}
