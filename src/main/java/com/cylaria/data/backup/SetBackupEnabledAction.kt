package com.cylaria.data.backup

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** Writes the daily-backup flag into the backup settings (the edit RoomDbBackupToggle hands to the store). */
class SetBackupEnabledAction(
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BackupPreferenceKeys.DAILY_BACKUP_ENABLED] = enabled
    }
}
