/*
 * Supplies a DataStore edit that stores the given value under DETECTOR_ENABLED, replacing any
 * earlier value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class EnabledFlagEdit(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferencesManager.DETECTOR_ENABLED] = enabled
    }
}
