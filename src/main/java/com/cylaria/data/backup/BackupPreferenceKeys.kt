package com.cylaria.data.backup

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the Room database backup settings. */
object BackupPreferenceKeys {
    @JvmField val DAILY_BACKUP_ENABLED = booleanPreferencesKey("room_db_daily_backup_enabled")
    @JvmField val LAST_BACKUP_TIME = longPreferencesKey("room_db_last_backup_time")
    @JvmField val ERROR_MESSAGE = stringPreferencesKey("room_db_backup_error_message")
    @JvmField val MAX_BACKUP_COUNT = intPreferencesKey("room_db_max_backup_count")

    /** The store the daily-backup flag is written in: the backup settings' own store. */
    @JvmStatic
    fun backupEnabled(settings: androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>) = settings
}
