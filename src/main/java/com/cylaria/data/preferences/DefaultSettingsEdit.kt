package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class DefaultSettingsEdit : suspend (MutablePreferences) -> Unit {
    /**
     * Overwrites these five settings unconditionally, replacing any values the user already
     * stored.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[ApiPreferences.MAX_TOKENS] = 32000
        prefs[ApiPreferences.TEMPERATURE] = 200
        prefs[ApiPreferences.TOP_P] = 5000
        prefs[ApiPreferences.TOP_K] = 2
        prefs[ApiPreferences.FREQUENCY_PENALTY] = 1
    }
}
