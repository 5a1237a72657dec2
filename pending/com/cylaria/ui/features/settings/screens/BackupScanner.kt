/*
 * Saves a preference value, then scans two backup directories and publishes into Compose state how
 * many zip backups they hold and which three are newest. A scanning flag is set true before the
 * directories are listed and cleared in a finally block, so it resets even if listing throws. The
 * preference update and directory setup both run before the flag is raised.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.support.BackupDirectories
import com.cylaria.data.backup.BackupRestoreHelper
import com.cylaria.data.backup.RoomDbBackupPreferences
import java.io.File

private suspend fun BackupScanner(
    roomDbBackupPreferences: RoomDbBackupPreferences,
    next: Int,
    context: Context,
    isScanning: MutableState<Boolean>,
    roomDbBackupFileCount: MutableState<Int>,
    recentRoomDbBackups: MutableState<List<File>>,
) {
    // The preference is written before any scanning, so it is stored even if the scan later fails.
    roomDbBackupPreferences.update(next)
    BackupRestoreHelper.ensureBackupDirectories(context)
    setScanning(isScanning, true)
    try {
        // listFiles returns null when the path is not a readable directory; orEmpty turns that
        // into an empty list instead of failing.
        val primaryFiles = BackupDirectories.primary().listFiles()?.toList().orEmpty()
        val secondaryFiles = BackupDirectories.secondary().listFiles()?.toList().orEmpty()
        // Files with the same name in both directories are counted once
        val allRoomFiles = (secondaryFiles + primaryFiles)
            .filter { it.isFile }
            .distinctBy { it.name }

        // A name must start with one of the two prefixes and end with .zip, so
        // "room_db_backup_a.zip" counts while "room_db_backup_a.tmp" does not.
        val dbBackups = allRoomFiles.filter {
            (it.name.startsWith("room_db_backup_") ||
                it.name.startsWith("room_db_manual_backup_")) &&
                it.name.endsWith(".zip")
        }
        roomDbBackupFileCount.value = dbBackups.size
        // Both directories are listed again, matching files are sorted by last-modified time,
        // newest first, and at most three are kept, or fewer if fewer exist.
        recentRoomDbBackups.value = listOf(
            BackupDirectories.secondary(),
            BackupDirectories.primary()
        )
            .asSequence()
            .flatMap { dir -> dir.listFiles()?.toList().orEmpty() }
            .filter {
                it.isFile &&
                    (it.name.startsWith("room_db_backup_") ||
                        it.name.startsWith("room_db_manual_backup_")) &&
                    it.name.endsWith(".zip")
            }
            .toList()
            .sortedWith(compareByDescending { it.lastModified() })
            .take(3)
    } finally {
        setScanning(isScanning, false)
    }
}

private fun setScanning(isScanning: MutableState<Boolean>, value: Boolean) {
    isScanning.value = value
}
