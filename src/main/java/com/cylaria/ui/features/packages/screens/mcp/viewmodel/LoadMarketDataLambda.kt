/*
 * Reloads the first page of registry servers, resetting paging and error state first. Clearing
 * nextCursor and setting hasMore means a later load-more starts over. The fetch runs on the IO
 * dispatcher, and its result replaces servers. On failure it sets a localized error and stops
 * paging. isLoading is cleared on every path.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.R
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMarketDataLambda(private val viewModel: McpViewModel2) {

    suspend fun invoke() {
        viewModel.isLoading.value = true
        viewModel.isLoadingMore.value = false
        viewModel.errorMessage.value = null
        viewModel.isSearching.value = false
        viewModel.hasMore.value = true
        viewModel.nextCursor = null
        try {
            // A blank query such as "   " becomes null, so no search filter is sent.
            val query = viewModel.searchQuery.value.takeIf { it.isNotBlank() }
            val items = withContext(Dispatchers.IO) {
                viewModel.fetchRegistryServers(query = query, cursor = null)
            }
            viewModel.servers.value = items
        } catch (e: Exception) {
            viewModel.errorMessage.value =
                viewModel.context.getString(
                    R.string.mcp_market_load_failed_with_error,
                    e.message.orEmpty()
                )
            viewModel.hasMore.value = false
            AppLog.errorWithThrowable("MCPMarketViewModel", "Failed to load MCP market data from registry", e)
        } finally {
            viewModel.isLoading.value = false
        }
    }
}
