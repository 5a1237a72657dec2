package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

// The rows of the market lists that mcpMarketListContent and skillMarketListContent lay out
// (LazyListContent.kt). A market entry is keyed by its issue number.

@Composable
fun McpMarketHeader(onClick: () -> Unit) = MarketHeader(stringResource(R.string.mcp_market_header), onClick)

@Composable
fun SkillMarketHeader(onClick: () -> Unit) = MarketHeader(stringResource(R.string.skill_market_header), onClick)

@Composable
private fun MarketHeader(text: String, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(8.dp).clickable(onClick = onClick)) {
        Text(text, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
    }
}

@Composable
fun McpIssueItem(
    issue: GitHubIssue,
    installingIds: Set<String>,
    installedIds: Set<String>,
    pluginToolsMap: Map<String, List<*>>,
    onInstall: (GitHubIssue) -> Unit,
    onOpen: (GitHubIssue) -> Unit,
    context: Context,
    viewModel: McpViewModel2
) {
    val id = issue.number.toString()
    MarketIssueRow(issue, id in installingIds, id in installedIds, pluginToolsMap[id]?.size, onInstall, onOpen)
}

@Composable
fun SkillIssueItem(
    issue: GitHubIssue,
    installingIds: Set<String>,
    installedIds: Set<String>,
    selectedIds: Set<String>,
    viewModel: SkillViewModel,
    context: Context,
    onInstall: (GitHubIssue) -> Unit,
    onOpen: (GitHubIssue) -> Unit
) {
    val id = issue.number.toString()
    MarketIssueRow(issue, id in installingIds, id in installedIds || id in selectedIds, null, onInstall, onOpen)
}

@Composable
private fun MarketIssueRow(
    issue: GitHubIssue,
    installing: Boolean,
    installed: Boolean,
    toolCount: Int?,
    onInstall: (GitHubIssue) -> Unit,
    onOpen: (GitHubIssue) -> Unit
) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp).clickable { onOpen(issue) }) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Column(Modifier.weight(1f)) {
                Text(issue.title, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(issue.user.login, style = MaterialTheme.typography.bodySmall)
                if (toolCount != null) Text(stringResource(R.string.market_tool_count, toolCount), style = MaterialTheme.typography.bodySmall)
            }
            when {
                installing -> CircularProgressIndicator(Modifier.size(24.dp))
                installed -> Text(stringResource(R.string.installed))
                else -> Button(onClick = { onInstall(issue) }) { Text(stringResource(R.string.install)) }
            }
        }
    }
}

@Composable
fun McpEmptyState(searchQuery: String) = MarketEmptyState(searchQuery)

@Composable
fun SkillEmptyState(searchQuery: String) = MarketEmptyState(searchQuery)

@Composable
private fun MarketEmptyState(searchQuery: String) {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(
            if (searchQuery.isBlank()) stringResource(R.string.market_empty) else stringResource(R.string.market_no_results, searchQuery),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/** McpServerListContent's row when no server is selected. */
@Composable
fun PluginEmptyState() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.plugin_no_plugins), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
