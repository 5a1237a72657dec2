/*
 * Reads the daily-backup setting once and makes WorkManager match it. When the setting is on, it
 * schedules the daily backup. Otherwise it cancels the unique work "room_db_daily_backup". Errors
 * are logged instead of thrown.
 */
package com.cylaria.core.application

import com.cylaria.data.backup.BackupRestoreHelper
import com.cylaria.data.backup.RoomDbBackupPreferences
import androidx.work.WorkManager
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.first

internal class RoomBackupScheduler(private val application: CylariaApplication) {
    suspend fun run() {
        try {
            val context = this.application.applicationContext
            val preferences = RoomDbBackupPreferences
            val backupPreferenceState = preferences.getInstance(context)
            val flow = backupPreferenceState.dailyBackupEnabled
            // first() reads only the current value, so later changes to the setting are not seen
            // here.
            val isFlagEnabled = flow.first()
            // A null value, if the flow can emit one, counts as disabled.
            val shouldSchedule = isFlagEnabled == true
            if (shouldSchedule) {
                BackupRestoreHelper.scheduleDailyBackup(context)
            } else {
                // Cancelling by the unique name removes a job scheduled under that name by an
                // earlier run.
                WorkManager.getInstance(context.applicationContext).cancelUniqueWork("room_db_daily_backup")
            }
        } catch (exception: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Room DB backup schedule init failed", exception)
        }
    }
}
