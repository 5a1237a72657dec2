/*
 * Stores a delay value as an int under the key "delay" in the waifu DataStore.
 */
package com.cylaria.ui.features.settings.screens

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.preferences.waifuDataStore

internal suspend fun WaifuDelaySaveAction(
    newDelay: Float,
    waifuPreferences: WaifuPreferences
) {
    // toInt truncates toward zero, so 2.9 saves 2 and -1.5 saves -1.
    val delay = newDelay.toInt()
    waifuPreferences.context.waifuDataStore.edit { preferences ->
        preferences[intPreferencesKey("delay")] = delay
    }
}
