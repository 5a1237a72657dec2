/*
 * Renders the Room database backup settings card as one item in a lazy list. Every value it shows
 * comes from State holders passed in by the caller, and it writes changes only through
 * RoomBackupManager calls launched in the given CoroutineScope. Because the switch and the counter
 * read their displayed values from those states, they change on screen only when the caller's
 * state is updated after the manager call. The backup, restore and export buttons are delegated to
 * RoomBackupActions. The list and progress sections appear only while their states report
 * something to show, followed by the last success time and any last error.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.backup.RoomBackupManager
import com.cylaria.ui.features.settings.components.SettingsSectionHeader
import androidx.compose.material.icons.filled.Storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Settings card for the Room database backup: daily auto-backup switch,
 * maximum backup count, backup actions and the last backup status.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.BackupRoomDbContent(
    maxBackupCount: State<Int>,
    scope: CoroutineScope,
    backupManager: RoomBackupManager,
    context: Context,
    dailyEnabled: State<Boolean>,
    isBackingUp: MutableState<*>,
    backupMessage: MutableState<*>,
    backups: MutableState<List<*>>,
    filePickerLauncher: ActivityResultLauncher<*>,
    restoreState: MutableState<RoomRestoreState>,
    restoreMessage: MutableState<*>,
    selectedBackup: MutableState<*>,
    confirmRestore: MutableState<*>,
    confirmDelete: MutableState<*>,
    exportState: MutableState<RoomExportState>,
    exportMessage: MutableState<*>,
    lastBackupTime: State<Long>,
    lastError: State<String>,
) {
    ElevatedCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The subtitle takes the current cap as a format argument, so it recomposes with every
            // change to maxBackupCount.
            SettingsSectionHeader(
                stringResource(R.string.backup_room_db_title),
                stringResource(R.string.backup_room_db_subtitle, maxBackupCount.value),
                Icons.Filled.Storage,
            )
            Text(
                stringResource(R.string.backup_room_db_low_level_desc),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )

            // Daily auto-backup switch
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.backup_room_db_enable_daily),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        stringResource(R.string.backup_room_db_enable_daily_desc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The switch keeps no local state: checked always mirrors dailyEnabled, so a tap
                // shows up only once setDailyBackupEnabled has led the caller to update
                // dailyEnabled.
                Switch(
                    checked = dailyEnabled.value,
                    onCheckedChange = { enabled ->
                        scope.launch { backupManager.setDailyBackupEnabled(context, enabled) }
                    },
                )
            }

            // Maximum number of kept backups (1..100)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.backup_room_db_max_backup_count),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        stringResource(R.string.backup_room_db_max_backup_count_desc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The button is disabled at a cap of 1, so the value sent never drops below 1.
                    // For example, from 2 it sends 1, then the button disables. After
                    // setMaxBackupCount returns, listBackups runs in the same coroutine and
                    // replaces backups.value with its result.
                    IconButton(
                        onClick = {
                            scope.launch {
                                // maxBackupCount.value is read when the coroutine runs, not when
                                // the button was composed.
                                backupManager.setMaxBackupCount(maxBackupCount.value - 1)
                                backups.value = backupManager.listBackups(context)
                            }
                        },
                        enabled = maxBackupCount.value > 1,
                    ) {
                        Icon(Icons.Filled.Remove, contentDescription = null)
                    }
                    Text(maxBackupCount.value.toString())
                    // The button is disabled at 100, so from 99 it sends 100 and then disables.
                    // Unlike the minus button, this path does not reload the backup list.
                    IconButton(
                        onClick = {
                            scope.launch { backupManager.setMaxBackupCount(maxBackupCount.value + 1) }
                        },
                        enabled = maxBackupCount.value < 100,
                    ) {
                        Icon(Icons.Filled.Add, contentDescription = null)
                    }
                }
            }

            // FlowRow wraps the action buttons onto extra rows when the card is too narrow,
            // keeping 12dp gaps in both directions.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The arguments are positional, so their order must match RoomBackupActions'
                // parameter list. The mutable states are passed so the actions can write progress,
                // messages and the refreshed backup list back into this screen.
                RoomBackupActions(
                    scope,
                    context,
                    backupManager,
                    filePickerLauncher,
                    restoreState,
                    restoreMessage,
                    isBackingUp,
                    backupMessage,
                    backups,
                )
            }

            // The list stays hidden while backups.value is empty. AnimatedVisibility animates it
            // in or out whenever the list becomes empty or non-empty.
            AnimatedVisibility(visible = backups.value.isNotEmpty()) {
                RoomBackupList(backups, selectedBackup, confirmRestore, confirmDelete)
            }
            // Restore progress is visible for every RoomRestoreState except IDLE.
            AnimatedVisibility(visible = restoreState.value != RoomRestoreState.IDLE) {
                RoomRestoreProgress(restoreState, restoreMessage)
            }
            // Export progress follows the same rule as restore progress, but keyed on
            // RoomExportState.
            AnimatedVisibility(visible = exportState.value != RoomExportState.IDLE) {
                RoomExportProgress(exportState, exportMessage)
            }

            // The formatted text is cached per timestamp and rebuilt only when lastBackupTime
            // changes. A value of zero or below means no recorded success and shows "-".
            val lastSuccessText = remember(lastBackupTime.value) {
                if (lastBackupTime.value <= 0L) {
                    "-"
                } else {
                    // The time is formatted as year-month-day hour:minute in the device's default
                    // time zone. For example, a timestamp from 14:05 local time on the 3rd of a
                    // month shows the time as 14:05, with the date part padded to two digits.
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        .format(Date(lastBackupTime.value))
                }
            }
            Text(
                stringResource(R.string.backup_room_db_last_success, lastSuccessText),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The error line is omitted when lastError is empty or whitespace only. Otherwise the
            // text is passed into the format string and shown in the theme's error color.
            if (lastError.value.isNotBlank()) {
                Text(
                    stringResource(R.string.backup_room_db_last_error, lastError.value),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
