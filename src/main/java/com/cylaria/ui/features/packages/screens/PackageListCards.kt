package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.data.api.GitHubComment
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.skill.SkillRepository

/** A card of the MCP market's list: the server's name and description. */
@Composable
fun McpServerCard(plugin: PluginMetadata) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(plugin.name, fontWeight = FontWeight.Bold)
            Text(plugin.description, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A comment on a market skill: its author and text. */
@Composable
fun SkillCard(comment: GitHubComment) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(comment.user.login, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
            Text(comment.body, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** An installed skill's row: the name it is listed under and its description. */
@Composable
fun PackageCardContent(name: String, skill: SkillRepository.InstalledSkill) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(name, fontWeight = FontWeight.Bold)
        Text(skill.description, style = MaterialTheme.typography.bodySmall)
    }
}
