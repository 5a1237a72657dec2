/*
 * Refreshes the MCP plugin list when invoked as a suspend block, handing the repository, the
 * refreshing flag and the locked plugin order to ErrorState.fetchWithLoading, which does all the
 * work.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpRepository
import kotlinx.coroutines.CoroutineScope

class RefreshPluginsAction(
    private val mcpRepository: McpRepository,
    private val isRefreshing: MutableState<Boolean>,
    private val lockedPluginOrder: MutableState<List<String>?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        ErrorState.fetchWithLoading(mcpRepository, isRefreshing, lockedPluginOrder)
    }
}
