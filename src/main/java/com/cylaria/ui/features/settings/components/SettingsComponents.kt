package com.cylaria.ui.features.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
