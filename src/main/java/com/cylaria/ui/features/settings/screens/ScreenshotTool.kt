/*
 * Backs up the Room database and refreshes the UI states that describe existing backups. The
 * operation state moves from BACKING_UP to SUCCESS or FAILED, and the message state gets either
 * the backup path or the error text. On failure, that text is also stored in the DataStore
 * preferences under ERROR_MESSAGE.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.support.BackupDirectories
import com.cylaria.R
import com.cylaria.data.backup.BackupPreferenceKeys
import com.cylaria.data.backup.BackupRestoreHelper
import com.cylaria.data.backup.RoomDbBackupPreferences
import com.cylaria.data.backup.dataStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Runs a backup on the IO dispatcher, then rescans both backup folders. Any exception other than
 * cancellation, including one from the rescan, ends in FAILED.
 */
internal suspend fun runRoomDbBackup(context: android.content.Context, roomDbBackupPreferences: RoomDbBackupPreferences, roomDbBackupOperationState: MutableState<RoomDbBackupState>, roomDbBackupOperationMessage: MutableState<String>, isScanning: MutableState<Boolean>, roomDbBackupFileCount: MutableState<Int>, recentRoomDbBackups: MutableState<List<File>>) {
    roomDbBackupOperationState.value = RoomDbBackupState.BACKING_UP

    try {
        val zipFile = withContext(Dispatchers.IO) {
            BackupRestoreHelper.createBackup(context, true)
        }

        roomDbBackupOperationState.value = RoomDbBackupState.SUCCESS
        // With no file on the result, the message falls back to the backup_operation_failed string
        // while the state stays SUCCESS.
        roomDbBackupOperationMessage.value = zipFile.file?.absolutePath ?: context.getString(R.string.backup_operation_failed)
        isScanning.value = true
        try {
            // listFiles returns null for a missing or unreadable folder, which is treated as
            // empty.
            val manualFiles = BackupDirectories.manualBackupDirectory().listFiles()?.asList() ?: emptyList()
            val autoFiles = BackupDirectories.autoBackupDirectory().listFiles()?.asList() ?: emptyList()
            // Files with the same name in both directories are counted once
            val allFiles = (autoFiles + manualFiles)
                .filter { it.isFile }
                .distinctBy { it.name }

            // Only names with one of the two prefixes and a .zip ending count:
            // room_db_manual_backup_a.zip counts, room_db_backup_a.log does not.
            val totalBackupsCount = allFiles.count { file ->
                (file.name.startsWith("room_db_backup_") ||
                        file.name.startsWith("room_db_manual_backup_")) &&
                        file.name.endsWith(".zip")
            }
            roomDbBackupFileCount.value = totalBackupsCount

            // Unlike the count, this list keeps every non-directory file with no name filtering or
            // deduplication, so the three newest by modification time may include the same name
            // twice.
            val sortedRecentBackups = arrayOf(BackupDirectories.autoBackupDirectory(), BackupDirectories.manualBackupDirectory())
                .asSequence()
                .flatMap { dir -> dir.listFiles()?.asSequence() ?: emptySequence() }
                .filterNot { it.isDirectory }
                .toList()
                .sortedByDescending { it.lastModified() }
                .take(3)

            recentRoomDbBackups.value = sortedRecentBackups
            
        } finally {
            isScanning.value = false
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being recorded as FAILED.
        throw e
    } catch (e: Exception) {
        roomDbBackupOperationState.value = RoomDbBackupState.FAILED
        // localizedMessage can be null; toString then gives at least the exception class name.
        val errorMessage = e.localizedMessage ?: e.toString()
        roomDbBackupOperationMessage.value = errorMessage
        try {
            val message = roomDbBackupOperationMessage.value
            roomDbBackupPreferences.context.dataStore.edit { prefs ->
                prefs[BackupPreferenceKeys.ERROR_MESSAGE] = message
            }
        } catch (ignored: Exception) {
            // A failure to store the error message is ignored
        }
    }
}
