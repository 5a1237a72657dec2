/*
 * Builds the rows of a lazy list: a header card always comes first, followed by either one
 * empty-state row or one row per server. The header gets the layout, expanded ids and connectivity
 * flag. Each server row gets the repository, local server, sessions, click handler and background
 * scope unchanged.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.PluginMetadata
import kotlinx.coroutines.CoroutineScope

private class McpServerListContent(
    private val selectedIds: Set<String>,
    private val servers: List<PluginMetadata>,
    private val onHeaderAction: () -> Unit,
    private val layout: Int,
    private val expandedIds: MutableState<Set<String>>,
    private val hasInternet: Boolean,
    private val repository: McpRepository,
    private val localServer: McpLocalServer,
    private val sessions: Map<String, SshSession>,
    private val onServerClick: (String) -> Unit,
    private val backgroundScope: CoroutineScope,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            PluginCardContent(
                onHeaderAction = onHeaderAction,
                layout = layout,
                expandedIds = expandedIds,
                hasInternet = hasInternet,
            )
        }

        // Only selectedIds decides which branch runs. When it is empty, servers is ignored. When
        // it is non-empty but servers is empty, nothing follows the header.
        if (selectedIds.isEmpty()) {
            scope.item { PluginEmptyState() }
        } else {
            scope.items(
                count = servers.size,
            ) { index ->
                PluginListItemContent(
                    plugin = servers[index],
                    repository = repository,
                    localServer = localServer,
                    sessions = sessions,
                    onServerClick = onServerClick,
                    backgroundScope = backgroundScope,
                )
            }
        }
    }
}
