/*
 * Copies the current global boolean, int and string settings into keys namespaced by one character
 * card id, all inside a single DataStore edit block.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal class CopyCharacterSettingsLambda(
    private val waifuPreferences: WaifuPreferences,
    private val characterCardId: String
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(prefs: MutablePreferences) {
        // Each copy key is this prefix followed by the source key's name, so with prefix P a key
        // named n is written under P then n.
        val baseKey = waifuPreferences.characterKeyPrefix(characterCardId)

        // Copy boolean settings
        waifuPreferences.booleanSettingKeys().forEach { key ->
            prefs[key]?.let { value ->
                prefs[booleanPreferencesKey(baseKey + key.name)] = value
            }
        }

        // Copy numeric settings
        WaifuPreferences.intSettingKeys.toList().forEach { key ->
            prefs[key]?.let { value ->
                prefs[intPreferencesKey(baseKey + key.name)] = value
            }
        }

        // Copy string settings
        WaifuPreferences.stringSettingKeys.toList().forEach { key ->
            prefs[key]?.let { value ->
                prefs[stringPreferencesKey(baseKey + key.name)] = value
            }
        }
    }
}
