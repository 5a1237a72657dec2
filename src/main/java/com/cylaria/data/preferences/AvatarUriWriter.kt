/*
 * Stores or clears one card's custom avatar URI in a preferences edit, under a string key made
 * from the prefix PreferencesManager derives from the card id plus the avatar key's name.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Writes avatar URI preference.
 */
class AvatarUriWriter(
    private val preferencesManager: PreferencesManager,
    private val characterCardId: String,
    private val avatarUri: String?
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = PreferencesManager.characterCardPrefix(
            characterCardId
        ) + PreferencesManager.customAiAvatarUri.name

        val prefKey = stringPreferencesKey(key)

        if (avatarUri != null) {
            prefs[prefKey] = avatarUri
        } else {
            // A null URI removes the entry instead of storing an empty string.
            prefs.remove(prefKey)
        }
    }
}
