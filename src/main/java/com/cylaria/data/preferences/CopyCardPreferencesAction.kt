/*
 * Copies one character card's stored preferences onto another card inside a single
 * MutablePreferences edit. For each base key that PreferencesManager lists, grouped by type, it
 * reads the value under the source card's prefix and writes it under the target card's prefix. If
 * the source has no value for a key, that key is skipped, so the target keeps whatever it already
 * held. The class has the suspend (MutablePreferences) -> Unit shape that DataStore's edit block
 * takes.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

class CopyCardPreferencesAction(
    private val manager: PreferencesManager,
    private val sourceCharacterCardId: String,
    private val targetCharacterCardId: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        // A full key name is the prefix followed by the base name. If the source and target ids
        // are the same, each value is written back onto itself.
        val sourcePrefix = PreferencesManager.characterCardPrefix(sourceCharacterCardId)
        val targetPrefix = PreferencesManager.characterCardPrefix(targetCharacterCardId)

        // Copy all string keys
        PreferencesManager.stringKeys().forEach { key ->
            prefs[stringPreferencesKey(sourcePrefix + key.name)]?.let {
                prefs[stringPreferencesKey(targetPrefix + key.name)] = it
            }
        }

        // Copy all boolean keys
        PreferencesManager.booleanKeys().forEach { key ->
            prefs[booleanPreferencesKey(sourcePrefix + key.name)]?.let {
                prefs[booleanPreferencesKey(targetPrefix + key.name)] = it
            }
        }

        // Copy all int keys
        PreferencesManager.intKeys().forEach { key ->
            prefs[intPreferencesKey(sourcePrefix + key.name)]?.let {
                // Each loop builds its keys with the same type on both sides, so values never
                // cross between types even when a base name exists in more than one type.
                prefs[intPreferencesKey(targetPrefix + key.name)] = it
            }
        }

        // Copy all float keys
        PreferencesManager.floatKeys().forEach { key ->
            prefs[floatPreferencesKey(sourcePrefix + key.name)]?.let {
                prefs[floatPreferencesKey(targetPrefix + key.name)] = it
            }
        }
    }
}
