/*
 * Deletes the card-prefixed copy of every float, string, long and int key for one character card,
 * leaving the unprefixed keys untouched.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal suspend fun MutablePreferences.removeCharacterCardPreferences(
    characterCardId: String,
) {
    val prefix = PreferencesManager.characterCardPrefix(characterCardId)
    // Key names are joined to the prefix the same way the migration builds its lookups.
    PreferencesManager.floatKeys().forEach { remove(floatPreferencesKey(prefix + it.name)) }
    PreferencesManager.stringKeys().forEach { remove(stringPreferencesKey(prefix + it.name)) }
    PreferencesManager.longKeys().forEach { remove(longPreferencesKey(prefix + it.name)) }
    PreferencesManager.intKeys().forEach { remove(intPreferencesKey(prefix + it.name)) }
}
