package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setBooleanPreference(isEnabled: Boolean) {
    // Writes only this key, so other entries in the same edit stay unchanged.
    this[SettingsKeys.enabledKey] = isEnabled
}
