package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.skill.PluginInfo
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2

/** The author of a market plugin and its source repository, with the stars the market knows. */
@Composable
fun PluginAuthorInfo(plugin: GitHubIssue, info: PluginInfo, viewModel: McpViewModel2) {
    val repositories by viewModel.repositoryInfo.collectAsState()
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text("@${plugin.user.login}", style = MaterialTheme.typography.bodyMedium)
        if (info.repositoryUrl.isNotBlank()) {
            val stars = repositories[info.repositoryUrl]?.stargazersCount
            Text(
                info.repositoryUrl + (stars?.let { " ★ $it" } ?: ""),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** A chip that selects the plugin in the market; it shows selected while the plugin is chosen. */
@Composable
fun PluginSelectionChip(plugin: GitHubIssue, info: PluginInfo, viewModel: McpViewModel2) {
    val selected by viewModel.selectedPlugin.collectAsState()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        FilterChip(
            selected = selected?.first == plugin.number,
            onClick = { viewModel.selectPlugin(plugin.number, plugin.title) },
            label = { Text(plugin.title) },
        )
    }
}
