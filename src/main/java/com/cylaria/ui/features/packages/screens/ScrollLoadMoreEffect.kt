/*
 * Watches the index of the last visible row and asks the view model for the next page of issues
 * once that row reaches the end of the loaded list, unless a search is active.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2

/**
 * Effect that triggers loading more issues when the last visible item
 * is near the end of the list.
 */
@Composable
fun ScrollLoadMoreEffect(
    listState: LazyListState,
    searchQuery: String,
    issues: List<GitHubIssue>,
    viewModel: McpViewModel2,
    hasMore: State<Boolean>,
    isLoadingMore: State<Boolean>,
) {
    // Read through State so newly loaded pages update the comparison without restarting the
    // collector.
    val currentIssues = rememberUpdatedState(issues)
    LaunchedEffect(listState, searchQuery) {
        // snapshotFlow emits only when the index changes, so resting on one row fires at most
        // once; -1 means nothing is visible yet.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .collect { lastVisibleIndex ->
                if (searchQuery.isNotBlank()) return@collect
                if (lastVisibleIndex < 0 || !hasMore.value || isLoadingMore.value) return@collect
                // Example: with 20 issues lastIndex is 19, so showing row 19 loads the next page.
                if (lastVisibleIndex >= currentIssues.value.lastIndex) {
                    viewModel.loadNextPage()
                }
            }
    }
}
