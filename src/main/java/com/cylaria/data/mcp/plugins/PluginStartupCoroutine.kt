package com.cylaria.data.mcp.plugins

import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import kotlinx.coroutines.flow.first

/**
 * Starts every enabled installed plugin in turn and reports each one's messages and answer to
 * [callback], then the count that came up.
 */
class PluginStartupCoroutine(
    private val checker: PluginChecker,
    private val callback: McpPlugin
) {
    suspend operator fun invoke() {
        val local = McpLocalServer.getInstance(checker.context)
        // isServerDisabled is true for a server that is not disabled.
        val pluginIds = McpRepository(checker.context).pluginIds.first().filter { local.isServerDisabled(it) }
        val bridge = BridgeRegistry.getInstance(checker.context)
        if (pluginIds.isNotEmpty() && BridgeRegistry.fetchStatus(bridge)?.optBoolean("success", false) != true) {
            callback.reportProgress(0, pluginIds.size, PluginLoadingStatus.BRIDGE_FAILED)
            return
        }
        var started = 0
        pluginIds.forEachIndexed { index, pluginId ->
            val ok = checker.check(pluginId, { status -> message(status)?.let { callback.setPluginMessage(pluginId, it) } }, false)
            if (ok) started++
            callback.onPluginVerified(pluginId, ok, index + 1, pluginIds.size)
        }
        callback.reportProgress(started, pluginIds.size, PluginLoadingStatus.SUCCESS)
    }

    private fun message(status: PluginBase): String? = when (status) {
        is InProgress -> status.message
        is Success -> status.message
        is Failed -> status.message
        is TerminalServiceUnavailable -> status.message
        is PnpmMissing -> status.message
        else -> null
    }
}
