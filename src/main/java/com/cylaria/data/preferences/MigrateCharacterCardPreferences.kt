/*
 * Loads one character card's saved settings into the unprefixed keys from PreferencesManager's
 * float, string, long and int lists, so those keys end up mirroring exactly what that card stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal suspend fun MutablePreferences.migrateCharacterCardPreferences(
    characterCardId: String,
) {
    val prefix = PreferencesManager.characterCardPrefix(characterCardId)
    PreferencesManager.floatKeys().forEach { pref ->
        val key = floatPreferencesKey(prefix + pref.name)
        // A key missing under the card's prefix clears the unprefixed value, so no setting left
        // from an earlier card carries over.
        if (key in this) {
            // The non-null assertion rests on the presence check just above, and both keys share
            // one value type.
            this[pref] = this[key]!!
        } else {
            remove(pref)
        }
    }
    PreferencesManager.stringKeys().forEach { pref ->
        val key = stringPreferencesKey(prefix + pref.name)
        if (key in this) {
            this[pref] = this[key]!!
        } else {
            remove(pref)
        }
    }
    PreferencesManager.longKeys().forEach { pref ->
        val key = longPreferencesKey(prefix + pref.name)
        if (key in this) {
            this[pref] = this[key]!!
        } else {
            remove(pref)
        }
    }
    PreferencesManager.intKeys().forEach { pref ->
        val key = intPreferencesKey(prefix + pref.name)
        if (key in this) {
            this[pref] = this[key]!!
        } else {
            remove(pref)
        }
    }
}
