package com.cylaria.data.backup

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val Context.roomDbBackupDataStore: DataStore<Preferences> by preferencesDataStore(name = "room_db_backup")
/** The backup settings store under the name the backup screen reads it by. */
val Context.dataStore: DataStore<Preferences> get() = roomDbBackupDataStore

/**
 * Settings of the Room database backup: the daily backup switch, how many backups are kept and
 * the last backup's outcome.
 */
class RoomDbBackupPreferences private constructor(val context: Context) {
    private val dataStore: DataStore<Preferences> get() = context.roomDbBackupDataStore

    /** Whether the daily backup runs; null until the user has chosen. */
    val dailyBackupEnabled: Flow<Boolean?> = dataStore.data.map { it[BackupPreferenceKeys.DAILY_BACKUP_ENABLED] }

    val lastBackupTime: Flow<Long?> = dataStore.data.map { it[BackupPreferenceKeys.LAST_BACKUP_TIME] }

    /** How many backups each backup folder keeps; older ones are deleted after a new backup. */
    val maxBackupCount: Flow<Int> = dataStore.data.map { it[BackupPreferenceKeys.MAX_BACKUP_COUNT] ?: DEFAULT_MAX_BACKUP_COUNT }

    suspend fun setMaxBackupCount(count: Int) {
        dataStore.edit { it[BackupPreferenceKeys.MAX_BACKUP_COUNT] = count }
    }

    /** The backup settings' store, for writers that edit it directly. */
    val settings: DataStore<Preferences> get() = dataStore

    suspend fun setDailyBackupEnabled(enabled: Boolean) {
        dataStore.edit { it[BackupPreferenceKeys.DAILY_BACKUP_ENABLED] = enabled }
    }

    /** Records a finished backup, or the error that stopped it. */
    suspend fun recordResult(time: Long, error: String?) {
        dataStore.edit { prefs ->
            if (error == null) {
                prefs[BackupPreferenceKeys.LAST_BACKUP_TIME] = time
                prefs.remove(BackupPreferenceKeys.ERROR_MESSAGE)
            } else {
                prefs[BackupPreferenceKeys.ERROR_MESSAGE] = error
            }
        }
    }

    companion object {
        const val DEFAULT_MAX_BACKUP_COUNT = 10

        @Volatile
        private var instance: RoomDbBackupPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): RoomDbBackupPreferences =
            instance ?: synchronized(this) {
                instance ?: RoomDbBackupPreferences(context.applicationContext).also { instance = it }
            }
    }
}
