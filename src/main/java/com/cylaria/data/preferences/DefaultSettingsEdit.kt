/*
 * Supplies a DataStore edit that writes fixed default values for five API limits and overwrites
 * whatever those keys held before.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class DefaultSettingsEdit : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[ApiPreferences.MAX_FILE_SIZE_BYTES] = 32000
        prefs[ApiPreferences.PART_SIZE] = 200
        prefs[ApiPreferences.MAX_TEXT_RESULT_LENGTH] = 5000
        prefs[ApiPreferences.MAX_IMAGE_HISTORY_USER_TURNS] = 2
        prefs[ApiPreferences.MAX_MEDIA_HISTORY_USER_TURNS] = 1
    }
}
