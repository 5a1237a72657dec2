/*
 * Appends the next page of registry servers, fetched on the IO dispatcher with the current query
 * and nextCursor. An empty page ends paging by setting hasMore to false. Failures are only logged,
 * and errorMessage stays cleared.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMoreMarketDataLambda(private val viewModel: McpViewModel2) {

    suspend fun invoke() {
        viewModel.isLoadingMore.value = true
        viewModel.errorMessage.value = null
        try {
            val query = viewModel.searchQuery.value.takeIf { it.isNotBlank() }
            val cursor = viewModel.nextCursor
            val items = withContext(Dispatchers.IO) {
                viewModel.fetchRegistryServers(query = query, cursor = cursor)
            }
            if (items.isEmpty()) {
                viewModel.hasMore.value = false
                // Returning here still runs the finally block, so isLoadingMore is reset.
                return
            }
            val merged = viewModel.servers.value + items
            // distinctBy keeps the first occurrence of each id, so existing entries win over
            // refetched duplicates.
            viewModel.servers.value = merged.distinctBy { it.id }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPMarketViewModel", "Failed to load more MCP market data", e)
        } finally {
            viewModel.isLoadingMore.value = false
        }
    }
}
