/*
 * Writes the given language code under the shared language key of a mutable preferences edit.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetLanguageCodeAction(private val languageCode: String) {
    operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesManager.LANGUAGE_KEY] = languageCode
    }
}
