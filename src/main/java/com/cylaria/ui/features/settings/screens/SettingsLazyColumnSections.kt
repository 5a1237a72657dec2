package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.support.BackupDirectories
import com.cylaria.R
import com.cylaria.data.model.Profile
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.ui.features.settings.components.ExportState
import com.cylaria.ui.features.settings.components.ShowActionButton
import com.cylaria.ui.features.settings.components.ShowTitleWithSubtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The sections that SettingsLazyColumnContent lays out, one list item each. */

@Composable
fun profileSection(profileId: String, profileName: MutableState<String>) {
    ShowTitleWithSubtitle(profileName.value, profileId, Icons.Default.Person)
}

/** Picks the profile whose history is exported; the export asks for confirmation first. */
@Composable
fun chatHistorySection(
    profiles: List<Profile>,
    isExporting: Boolean,
    context: Context,
    exportState: MutableState<ExportState>,
    exportMessage: MutableState<String>,
    selectedExportProfileId: MutableState<String>,
    allProfiles: MutableState<List<Profile>>,
    showConfirmDialog: MutableState<Boolean>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ShowTitleWithSubtitle(context.getString(R.string.export_chat_history), exportMessage.value, Icons.Default.Chat)
        profiles.forEach { profile ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = selectedExportProfileId.value == profile.id, onClick = { selectedExportProfileId.value = profile.id })
                Text(profile.name)
            }
        }
        if (!isExporting && exportState.value != ExportState.EXPORTING) {
            ShowActionButton(stringResource(R.string.backup_chat_history_export), Icons.Default.Storage, {
                allProfiles.value = profiles
                showConfirmDialog.value = true
            })
        }
    }
}

/** The memory export's state, with its error when it failed. */
@Composable
fun memorySection(context: Context, chatHistoryRepository: ChatHistoryRepository, exportError: MutableState<String?>, exportState: MutableState<ExportState>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ShowTitleWithSubtitle(context.getString(R.string.unified_export_memory), exportState.value.name, Icons.Default.Psychology)
        exportError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

/** Restores the newest Room database backup; a restore that succeeds asks for a restart. */
@Composable
fun backupRestoreSection(coroutineScope: CoroutineScope, context: Context, showRestartDialog: MutableState<Boolean>) {
    val restoreState = remember { mutableStateOf(RestoreState.IDLE) }
    val restoreMessage = remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ShowTitleWithSubtitle(stringResource(R.string.backup_room_db_restore_title), restoreMessage.value, Icons.Default.Storage)
        ShowActionButton(stringResource(R.string.backup_room_db_restore_action), Icons.Default.Storage, {
            val newest = BackupDirectories.getRoomDbBackupDir().listFiles()?.maxByOrNull { it.lastModified() }
            if (newest != null) {
                coroutineScope.launch { RoomDbRestoreJob(newest.name, restoreState, restoreMessage, newest, context, null, showRestartDialog)() }
            }
        })
    }
}
