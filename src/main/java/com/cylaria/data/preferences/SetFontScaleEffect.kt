package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/** Stores [fontScale] as the app's font scale. */
class SetFontScaleEffect(private val fontScale: Float) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferencesManager.fontScale] = fontScale
    }
}
