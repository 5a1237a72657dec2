package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the MCP view model to refresh.
 * @property viewModel MCP viewModel to refresh.
 */
class McpRefreshAction(
    private val viewModel: McpViewModel2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from refresh() propagates to whoever invokes this action.
        viewModel.refresh()
    }
}
