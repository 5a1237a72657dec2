/*
 * Saves the backup-enabled flag, then schedules backup work when enabling or cancels the unique
 * WorkManager job room_db_daily_backup when disabling.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.data.backup.BackupPreferenceKeys
import com.cylaria.data.backup.RoomDbBackupPreferences
import com.cylaria.data.backup.SetBackupEnabledAction
import app.core2.ZipUtils
import com.cylaria.data.backup.BackupRestoreHelper
import androidx.work.WorkManager

suspend fun toggleRoomDbBackup(
    roomDbBackupPreferences: RoomDbBackupPreferences,
    enabled: Boolean,
    context: Context
) {
    ZipUtils.updatePreferences(
        BackupPreferenceKeys.backupEnabled(roomDbBackupPreferences.settings),
        SetBackupEnabledAction(enabled, null)
    )
    // Runs only after the suspend preference write returns, so an exception there leaves the
    // scheduled work as it was.
    if (enabled) BackupRestoreHelper.schedule(context)
    else WorkManager.getInstance(context.applicationContext)
        .cancelUniqueWork("room_db_daily_backup")
}
