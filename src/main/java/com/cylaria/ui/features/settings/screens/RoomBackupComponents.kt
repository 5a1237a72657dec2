package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.backup.BackupRestoreHelper
import com.cylaria.data.backup.RoomBackupManager
import com.cylaria.data.backup.RoomDbBackupPreferences
import com.cylaria.ui.features.settings.components.ShowActionButton
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A database restore's progress: the backup screen's states. */
typealias RoomRestoreState = RestoreState

/** A database export's progress: the backup screen's states. */
typealias RoomExportState = RestoreState

/**
 * The database card's actions: a backup by hand (its outcome in [backupMessage], then the list
 * reloaded) and a restore from a zip the user picks through [filePickerLauncher].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RoomBackupActions(
    scope: CoroutineScope,
    context: Context,
    backupManager: RoomBackupManager,
    filePickerLauncher: ActivityResultLauncher<*>,
    restoreState: MutableState<RoomRestoreState>,
    restoreMessage: MutableState<*>,
    isBackingUp: MutableState<*>,
    backupMessage: MutableState<*>,
    backups: MutableState<List<*>>,
) {
    ShowActionButton(stringResource(R.string.backup_room_db_backup_now), Icons.Filled.Backup, onClick = {
        if (isBackingUp.value != true) scope.launch {
            (isBackingUp as MutableState<Any?>).value = true
            val preferences = RoomDbBackupPreferences.getInstance(context)
            (backupMessage as MutableState<Any?>).value = try {
                val file = BackupRestoreHelper.createBackup(context, manual = true).file
                preferences.recordResult(System.currentTimeMillis(), null)
                context.getString(R.string.backup_room_db_backup_done, file?.absolutePath.orEmpty())
            } catch (e: Exception) {
                preferences.recordResult(System.currentTimeMillis(), e.message ?: e.toString())
                context.getString(R.string.chat_backup_failed, e.message ?: e.toString())
            }
            backups.value = backupManager.listBackups(context)
            isBackingUp.value = false
        }
    })
    ShowActionButton(stringResource(R.string.backup_room_db_restore_title), Icons.Filled.Restore, onClick = {
        restoreState.value = RoomRestoreState.IDLE
        (restoreMessage as MutableState<Any?>).value = ""
        (filePickerLauncher as ActivityResultLauncher<Array<String>>).launch(arrayOf("application/zip"))
    })
    (backupMessage.value as? String)?.takeIf { it.isNotBlank() }?.let { message ->
        Text(message, style = MaterialTheme.typography.bodySmall)
    }
}

/** The backups on disk; each can be chosen for a restore or a delete, which the caller confirms. */
@Suppress("UNCHECKED_CAST")
@Composable
fun RoomBackupList(
    backups: MutableState<List<*>>,
    selectedBackup: MutableState<*>,
    confirmRestore: MutableState<*>,
    confirmDelete: MutableState<*>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(stringResource(R.string.backup_room_db_backups, backups.value.size), fontWeight = FontWeight.Medium)
        backups.value.forEach { backup ->
            val file = backup as File
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(file.name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                TextButton(onClick = {
                    (selectedBackup as MutableState<Any?>).value = file
                    (confirmRestore as MutableState<Any?>).value = true
                }) { Text(stringResource(R.string.backup_room_db_restore_action)) }
                IconButton(onClick = {
                    (selectedBackup as MutableState<Any?>).value = file
                    (confirmDelete as MutableState<Any?>).value = true
                }) { Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.delete)) }
            }
        }
    }
}

/** A restore's progress and outcome. */
@Composable
fun RoomRestoreProgress(restoreState: MutableState<RoomRestoreState>, restoreMessage: MutableState<*>) {
    val message = restoreMessage.value?.toString().orEmpty()
    when (restoreState.value) {
        RoomRestoreState.RESTORING -> Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Text(stringResource(R.string.backup_room_db_restoring))
        }
        RoomRestoreState.RESTORE_SUCCESS, RoomRestoreState.SUCCESS ->
            Text(stringResource(R.string.backup_room_db_restore_success, message), color = MaterialTheme.colorScheme.primary)
        RoomRestoreState.FAILED ->
            Text(stringResource(R.string.backup_room_db_restore_failed, message), color = MaterialTheme.colorScheme.error)
        else -> Text(message, style = MaterialTheme.typography.bodySmall)
    }
}

/** An export's progress and outcome. */
@Composable
fun RoomExportProgress(exportState: MutableState<RoomExportState>, exportMessage: MutableState<*>) {
    val message = exportMessage.value?.toString().orEmpty()
    when (exportState.value) {
        RoomExportState.BACKING_UP -> Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Text(message)
        }
        RoomExportState.BACKUP_SUCCESS, RoomExportState.SUCCESS ->
            Text(stringResource(R.string.backup_room_db_backup_done, message), color = MaterialTheme.colorScheme.primary)
        RoomExportState.FAILED ->
            Text(stringResource(R.string.chat_backup_failed, message), color = MaterialTheme.colorScheme.error)
        else -> Text(message, style = MaterialTheme.typography.bodySmall)
    }
}
