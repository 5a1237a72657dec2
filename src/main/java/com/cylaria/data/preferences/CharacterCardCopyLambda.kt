/*
 * A suspend function object that receives MutablePreferences. Three loops cover the string, long
 * and float key sets and apply the same copy-or-clear rule to each, while the card's own prefixed
 * entries are read but never changed.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

/**
 * Copies the values stored under the character card's key prefix into the base keys;
 * base keys without a stored value for the card are removed.
 */
class CharacterCardCopyLambda constructor(
    private val characterCardId: String,
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(prefs: MutablePreferences) {
        // The prefix is joined directly onto each base key's name, with no separator added here.
        val prefix = WaifuPreferences.cardPrefix(characterCardId)

        for (base in WaifuPreferences.stringKeys()) {
            val destKey = stringPreferencesKey("${prefix}${base.name}")
            // Presence is checked first, so the !! below runs only for a stored key. Clearing the
            // base otherwise keeps no value set before this call.
            if (prefs.asMap().containsKey(destKey))
                prefs[base] = prefs[destKey]!!
            else
                prefs.remove(base)
        }
        for (base in WaifuPreferences.longKeys.toList()) {
            val destKey = longPreferencesKey("${prefix}${base.name}")
            if (prefs.asMap().containsKey(destKey))
                prefs[base] = prefs[destKey]!!
            else
                prefs.remove(base)
        }
        for (base in WaifuPreferences.floatKeys.toList()) {
            val destKey = floatPreferencesKey("${prefix}${base.name}")
            if (prefs.asMap().containsKey(destKey))
                prefs[base] = prefs[destKey]!!
            else
                prefs.remove(base)
        }
    }
}
