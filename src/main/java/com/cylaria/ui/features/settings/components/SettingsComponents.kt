@file:JvmMultifileClass
@file:JvmName("SettingsComponentsKt")

package com.cylaria.ui.features.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import callbacks.NullaryFunction
import com.cylaria.R

/**
 * Sets a settings switch or dialog flag (the packages screens' CharacterCardFieldAction, and
 * PackageStateSetAction's kind 19 as SettingsComponentsKt.setFlag).
 */
fun MutableState<Boolean?>.setFlag(value: Boolean) {
    this.value = value
}

/** The library backup card: counts of cards and memories, the last backup time, its actions. */
@Composable
fun ShowLibraryBackupOperation(
    backupCharacterCards: Int,
    backupMemories: Int,
    libraryBackupOperation: ExportState,
    lastLibraryBackupTime: String,
    onBackupLibrary: NullaryFunction,
    onAutoBackupToLocation: NullaryFunction,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ShowTitleWithSubtitle(stringResource(R.string.backup_library_title), lastLibraryBackupTime, Icons.Default.Storage)
        ShowLabeledChip(backupCharacterCards, stringResource(R.string.character_cards), Icons.Default.Person, MaterialTheme.colorScheme.primary)
        ShowLabeledChip(backupMemories, stringResource(R.string.unified_export_memory), Icons.Default.Psychology, MaterialTheme.colorScheme.secondary)
        if (libraryBackupOperation == ExportState.EXPORTING) LinearProgressIndicator(Modifier.fillMaxWidth())
        ShowActionButton(stringResource(R.string.backup_library_action), Icons.Default.Storage, { onBackupLibrary.invoke() })
        ShowActionButton(stringResource(R.string.backup_auto_to_location), Icons.Default.Settings, { onAutoBackupToLocation.invoke() })
    }
}

/** The memory backup card: the memory count, the last backup time and its actions. */
@Composable
fun ShowMemoryBackupOperation(
    backupMemories: Int,
    memoryBackupOperation: ExportOperationState,
    lastMemoryBackupTime: String,
    onBackupMemories: NullaryFunction,
    onBackupAllMemories: NullaryFunction,
    onDismiss: NullaryFunction,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ShowTitleWithSubtitle(stringResource(R.string.unified_export_memory), lastMemoryBackupTime, Icons.Default.Psychology)
        ShowLabeledChip(backupMemories, stringResource(R.string.unified_export_memory), Icons.Default.Psychology, MaterialTheme.colorScheme.secondary)
        if (memoryBackupOperation == ExportOperationState.EXPORTING) LinearProgressIndicator(Modifier.fillMaxWidth())
        ShowActionButton(stringResource(R.string.backup_memories_action), Icons.Default.Psychology, { onBackupMemories.invoke() })
        ShowActionButton(stringResource(R.string.backup_all_memories_action), Icons.Default.Storage, { onBackupAllMemories.invoke() })
        ShowActionButton(stringResource(R.string.close), Icons.Default.Close, { onDismiss.invoke() })
    }
}

/** A card with [icon], [name] and [title] under it; a disabled one is drawn faded. */
@Composable
fun ShowTitledCard(name: String, title: String, icon: ImageVector, enabled: Boolean = true) {
    Card(modifier = Modifier.fillMaxWidth().alpha(if (enabled) 1f else 0.5f)) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null)
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(name, style = MaterialTheme.typography.titleMedium)
                Text(title, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** A text button whose label [text] is drawn in [color]. */
@JvmName("ShowPriceRow")
@Composable
fun ShowPriceRow(text: String, color: Color, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled, modifier = modifier) {
        Text(text, color = color)
    }
}

/**
 * A text field for [value] with [label] and the [hint] placeholder, between [minLines] and
 * [maxLines] lines; its trailing button ([onClick]) opens the text at full size.
 */
@Composable
fun ShowExpandableField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    hint: String,
    enabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onClick: () -> Unit = {},
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(label) },
        placeholder = { Text(hint) },
        trailingIcon = { IconButton(onClick = onClick) { Icon(Icons.Default.OpenInFull, contentDescription = null) } },
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * The backup data overview (its restart lambda is SettingsSectionComposable): the current
 * profile and its counts of chats, character cards, memories and memory links.
 */
@Composable
fun ShowProfileSummary(chatCount: Int, characterCardCount: Int, memoryCount: Int, memoryLinkCount: Int, profileName: String) {
    Card(Modifier.fillMaxWidth()) {
        // 20 dp padding and 20 dp spacing
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(20.dp)) {
            Text(stringResource(R.string.backup_data_overview), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.backup_current_profile, profileName), style = MaterialTheme.typography.bodyMedium)
            listOf(
                R.string.import_export_chats to chatCount,
                R.string.character_cards to characterCardCount,
                R.string.unified_export_memory to memoryCount,
                R.string.backup_memory_link_count to memoryLinkCount,
            ).forEach { (label, count) ->
                Text("${stringResource(label)}: $count", style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
