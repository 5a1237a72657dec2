/*
 * Wraps McpViewModel2.refresh as a suspend function value that takes a CoroutineScope, usable as a
 * launch block.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import kotlinx.coroutines.CoroutineScope

class ViewModelRefreshJob(
    private val viewModel: McpViewModel2
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
