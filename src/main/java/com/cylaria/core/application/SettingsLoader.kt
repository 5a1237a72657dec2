/*
 * Returns the first value emitted by the user preferences settings flow. It falls back to "system"
 * when the store can't be obtained or reading fails.
 */
package com.cylaria.core.application

import com.cylaria.data.preferences.UserPreferencesStore
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.first

object SettingsLoader {
    suspend fun load(): String {
        return try {
            // runCatching catches any Throwable from getInstance and returns the fallback straight
            // away, without logging.
            val settingsDataStore = runCatching { UserPreferencesStore.getInstance() }.getOrNull() ?: return "system"
            settingsDataStore.settingsFlow.first()
        } catch (e: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "getsettingsfailed", e)
            "system"
        }
    }
}
