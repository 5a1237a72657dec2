/*
 * Runs as a suspending callback. It refreshes through fetchWithLoading, then suspends until the
 * repository's pluginIds flow emits a set that contains pluginId. Whatever happens, including a
 * timeout, an exception or cancellation, it clears pendingPluginId and then calls onDone.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** Refreshes the plugins, then waits up to 20 seconds until the given plugin id appears in the repository's plugin ids. */
class PluginUnlockWaiter(
    private val onDone: () -> Unit,
    private val mcpRepository: McpRepository,
    private val isRefreshing: MutableState<Boolean>,
    private val lockedPluginOrder: MutableState<List<String>?>,
    private val pluginId: String,
    private val pendingPluginId: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fetchWithLoading(mcpRepository, isRefreshing, lockedPluginOrder)
            // withTimeoutOrNull returns null instead of throwing when the time runs out, so a
            // plugin that never appears still ends normally.
            withTimeoutOrNull(20_000) {
                PluginStateFetcher(mcpRepository, pluginId).invoke()
            }
        } finally {
            pendingPluginId.value = null
            onDone.invoke()
        }
    }

    private class PluginStateFetcher(private val mcpRepository: McpRepository, private val pluginId: String) {
        suspend operator fun invoke(): Set<String> {
            // first suspends until a matching emission arrives, and contains on the set needs an
            // exact id match.
            return mcpRepository.pluginIds.first { it.contains(pluginId) }
        }
    }
}
