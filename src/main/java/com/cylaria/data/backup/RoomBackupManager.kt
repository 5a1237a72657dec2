package com.cylaria.data.backup

import android.content.Context
import app.support.BackupDirectories
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The database backup card's actions: the daily backup switch (which also schedules or cancels
 * the daily work), how many backups are kept ([RoomDbBackupPreferences]), and the backups on disk
 * that [BackupRestoreHelper] wrote.
 */
class RoomBackupManager(context: Context) {
    private val preferences = RoomDbBackupPreferences.getInstance(context)

    suspend fun setDailyBackupEnabled(context: Context, enabled: Boolean) {
        preferences.setDailyBackupEnabled(enabled)
        if (enabled) BackupRestoreHelper.scheduleDailyBackup(context) else BackupRestoreHelper.cancelDailyBackup(context)
    }

    suspend fun setMaxBackupCount(count: Int) = preferences.setMaxBackupCount(count)

    /** The database backups of the daily and the manual folder, newest first. */
    suspend fun listBackups(context: Context): List<File> = withContext(Dispatchers.IO) {
        listOf(BackupDirectories.autoBackupDirectory(), BackupDirectories.manualBackupDirectory())
            .flatMap { dir ->
                dir.listFiles { f -> f.isFile && f.name.startsWith("room_db_") && f.name.endsWith(".zip") }.orEmpty().toList()
            }
            .sortedByDescending { it.lastModified() }
    }
}
