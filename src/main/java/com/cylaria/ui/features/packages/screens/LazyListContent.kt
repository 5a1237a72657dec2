/*
 * Two LazyListScope extensions emit the MCP and skill market lists in the same order: an optional
 * header, one row per issue, a spinner while more pages load, then an empty-state row. Each one
 * passes its callbacks, id sets and view model straight through to the per-issue item composable.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

/** LazyColumn content of the MCP market list. */
fun LazyListScope.mcpMarketListContent(
    searchQuery: String,
    issues: List<GitHubIssue>,
    isLoading: Boolean,
    onHeaderClick: () -> Unit,
    installingIds: Set<String>,
    installedIds: Set<String>,
    pluginToolsMap: Map<String, List<*>>,
    onInstall: (GitHubIssue) -> Unit,
    onOpen: (GitHubIssue) -> Unit,
    context: Context,
    viewModel: McpViewModel2,
    isLoadingMore: MutableState<Boolean>
) {
    // The header is only shown while no search is active.
    if (searchQuery.isBlank()) {
        item { McpMarketHeader(onClick = onHeaderClick) }
    }
    // Keying rows by issue number keeps each row's remembered state tied to its issue as pages are
    // appended; LazyColumn throws if two issues share a number.
    items(issues, key = { it.number }) { issue ->
        McpIssueItem(issue, installingIds, installedIds, pluginToolsMap, onInstall, onOpen, context, viewModel)
    }
    // The spinner comes after every issue row, so it shows at the bottom of the list while the
    // next page loads.
    if (isLoadingMore.value) {
        item {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
    // When issues is empty but isLoading is true, nothing is shown, so the empty state does not
    // appear during the first load. With a blank query, it follows the header.
    if (issues.isEmpty() && !isLoading) {
        item { McpEmptyState(searchQuery) }
    }
}

/** LazyColumn content of the skill market list. */
fun LazyListScope.skillMarketListContent(
    searchQuery: String,
    issues: List<GitHubIssue>,
    isLoading: Boolean,
    onHeaderClick: () -> Unit,
    installingIds: Set<String>,
    installedIds: Set<String>,
    selectedIds: Set<String>,
    viewModel: SkillViewModel,
    context: Context,
    onInstall: (GitHubIssue) -> Unit,
    onOpen: (GitHubIssue) -> Unit,
    isLoadingMore: MutableState<Boolean>
) {
    // The header is only shown while no search is active.
    if (searchQuery.isBlank()) {
        item { SkillMarketHeader(onClick = onHeaderClick) }
    }
    // Unlike the MCP rows, skill rows also receive selectedIds.
    items(issues, key = { it.number }) { issue ->
        SkillIssueItem(issue, installingIds, installedIds, selectedIds, viewModel, context, onInstall, onOpen)
    }
    if (isLoadingMore.value) {
        item {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
    if (issues.isEmpty() && !isLoading) {
        item { SkillEmptyState(searchQuery) }
    }
}
