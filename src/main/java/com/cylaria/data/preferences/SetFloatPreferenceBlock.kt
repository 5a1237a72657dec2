package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/** The user-preferences float edit of `SaveUserFloatPreference`: the font scale, the float those preferences hold. */
class SetFloatPreferenceBlock(private val value: Float) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferencesManager.fontScale] = value
    }
}
