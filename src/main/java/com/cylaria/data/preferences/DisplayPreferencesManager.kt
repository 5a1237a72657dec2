package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Display and notification preferences kept in the display_preferences DataStore.
 * Only the members the proactive engine reads are here so far.
 */
class DisplayPreferencesManager private constructor(private val context: Context) {

    /** Notifications count as enabled until the user turns them off. */
    val notificationsEnabled: Flow<Boolean> =
        context.displayPreferencesDataStore.data.map { it[NOTIFICATIONS_ENABLED] ?: true }

    /** The shell's compact layout; off until the user turns it on. */
    val compactMode: Flow<Boolean> =
        context.displayPreferencesDataStore.data.map { it[COMPACT_MODE] ?: false }

    companion object {
        val NOTIFICATIONS_ENABLED = booleanPreferencesKey("notifications_enabled")
        val COMPACT_MODE = booleanPreferencesKey("compact_mode")

        @Volatile private var instance: DisplayPreferencesManager? = null

        fun getInstance(context: Context): DisplayPreferencesManager =
            instance ?: synchronized(this) {
                instance ?: DisplayPreferencesManager(context.applicationContext).also { instance = it }
            }

        fun get(context: Context): DisplayPreferencesManager = getInstance(context)
    }
}
