/*
 * Fetches details for one repository and records them under its URL in viewModel.repositoryInfo.
 * Failures, whether returned or thrown, are only logged, so the map keeps its previous contents.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.util.AppLog

class FetchRepositoryInfo(
    private val viewModel: McpViewModel2,
    private val owner: String,
    private val repo: String,
    private val repositoryUrl: String,
) {
    suspend fun run() {
        try {
            // The map is copied and the copy assigned, which replaces the held value rather than
            // mutating it; any entry already stored under repositoryUrl is overwritten.
            viewModel.dataRepository
                .fetchPair(owner, repo)
                .onSuccess { repository ->
                    viewModel.repositoryInfo.value =
                        viewModel.repositoryInfo.value.toMutableMap().apply {
                            put(repositoryUrl, repository)
                        }
                    AppLog.debug("MCPMarketViewModel", "Successfully fetched repository info for $repositoryUrl")
                }.onFailure { error ->
                    AppLog.warn("MCPMarketViewModel", "Failed to fetch repository info for $repositoryUrl: ${error.message}")
                }
        } catch (e: Exception) {
            AppLog.exception("MCPMarketViewModel", "Exception while fetching repository info for $repositoryUrl", e)
        }
    }
}
