package com.cylaria.ui.features.packages.screens.mcp.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.PackagesScreenContent

/** Composables of the MCP plugin pages. */
object McpComponents {

    /**
     * Asks how to deploy [pluginName]: a header with the title, the question and the hint, then
     * Cancel ([onCancel]), Custom command ([onCustomCommand]) and Direct deploy ([onDirectDeploy]).
     */
    @Composable
    fun DeployConfirmCard(
        pluginName: String,
        onCancel: () -> Unit,
        onCustomCommand: () -> Unit,
        onDirectDeploy: () -> Unit,
    ) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.fillMaxWidth().padding(24.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Build, null, tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(12.dp))
                    Text(stringResource(R.string.mcp_deploy_confirm_title), style = MaterialTheme.typography.titleLarge)
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(R.string.mcp_deploying_plugin, pluginName),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.mcp_deploy_choice_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(24.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
                    TextButton(onClick = onCancel) { PackagesScreenContent(24)(this) }
                    OutlinedButton(onClick = onCustomCommand) { PackagesScreenContent(25)(this) }
                    Button(onClick = onDirectDeploy) { PackagesScreenContent(26)(this) }
                }
            }
        }
    }
}
