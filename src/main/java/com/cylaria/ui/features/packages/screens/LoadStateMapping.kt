package com.cylaria.ui.features.packages.screens

import com.cylaria.data.mcp.McpLocalServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The switch handler of an MCP plugin card (PackageCardContent2): enables or disables the server [serverId]. */
class LoadStateMapping(
    private val scope: CoroutineScope,
    private val server: McpLocalServer,
    private val serverId: String,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        scope.launch { server.setServiceEnabled(serverId, enabled) }
    }
}
