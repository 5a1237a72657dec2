/*
 * Asks the plugin checker to check one server and passes it a callback that logs each status it
 * receives. Returns the checker's Boolean result.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.mcp.plugins.PluginBase
import com.cylaria.data.mcp.plugins.PluginChecker
import com.cylaria.util.AppLog

suspend fun RunMcpCoroutine(starter: PluginChecker, serverId: String): Boolean {
    return starter.check(serverId, { status: PluginBase -> logStatus(status) }, true)
}

private fun logStatus(status: PluginBase) {
    AppLog.debug("AgentMcpTools", "run_mcp status=$status")
}
