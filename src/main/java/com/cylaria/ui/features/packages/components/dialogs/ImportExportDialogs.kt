package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.ChatHistory

/** The option rows of the import/export dialogs' lists (DialogOptionsListContent). */

/** A choice among several: a radio button and [label]; tapping the row runs [onClick]. */
@Composable
fun OptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Text(label, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A status filter: [label], with a check mark while it is [selected]. */
@Composable
fun StatusOptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
        if (selected) Icon(Icons.Filled.Check, null, tint = MaterialTheme.colorScheme.primary)
    }
}

/** A chat to pick: a radio button and the chat's title. */
@Composable
fun ChatItemRow(chat: ChatHistory, selected: Boolean, onClick: () -> Unit) = OptionRow(chat.title, selected, onClick)

/**
 * The dialog of one MCP server, as the restart lambda `PackageDialogBody` re-runs it: the plugin's
 * name and description, a field labelled [label] holding [description] (edits go to [onChange]),
 * and a row of [itemHeight] dp that selects the plugin ([onSelect]) with a check box that toggles
 * it ([onToggle]); confirm runs [onConfirm], cancel and dismissal [onDismiss].
 */
@Composable
fun McpServerDialog(
    plugin: com.cylaria.data.mcp.PluginMetadata,
    onDismiss: callbacks.NullaryFunction,
    onSelect: callbacks.UnaryFunction,
    onToggle: callbacks.UnaryFunction,
    label: String,
    description: String,
    onConfirm: callbacks.NullaryFunction,
    onChange: callbacks.UnaryFunction,
    itemHeight: Float,
) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { onDismiss.invoke() },
        title = { Text(plugin.name) },
        text = {
            androidx.compose.foundation.layout.Column {
                Text(plugin.description, style = MaterialTheme.typography.bodySmall)
                androidx.compose.material3.OutlinedTextField(
                    value = description,
                    onValueChange = { onChange.invoke(it) },
                    label = { Text(label) },
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(
                    Modifier.fillMaxWidth()
                        .height(itemHeight.dp)
                        .clickable { onSelect.invoke(plugin) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    androidx.compose.material3.Checkbox(checked = plugin.isInstalled, onCheckedChange = { onToggle.invoke(it) })
                    Text(plugin.author, style = MaterialTheme.typography.bodyMedium)
                }
            }
        },
        confirmButton = {
            androidx.compose.material3.TextButton(onClick = { onConfirm.invoke() }) { Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.ok)) }
        },
        dismissButton = {
            androidx.compose.material3.TextButton(onClick = { onDismiss.invoke() }) { Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.cancel)) }
        },
    )
}
