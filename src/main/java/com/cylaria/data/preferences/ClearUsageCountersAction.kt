/*
 * Runs as a preferences edit block and deletes entries chosen only by their key name, whatever
 * type of value they hold.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

// Removes every stored token usage and request counter entry.
internal class ClearUsageCountersAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Matching is by prefix alone, so "token_input_a" and "request_count_b" are removed while
        // "token_total" is kept.
        val keysToRemove = preferences.asMap().keys.filter { key ->
            val name = key.name
            (name.startsWith("token_input_") ||
                    name.startsWith("token_output_") ||
                    name.startsWith("token_cached_input_") ||
                    name.startsWith("request_count_"))
        }
        // The matched keys hold values of mixed types, so each is cast to Key<Any?> to pass it to
        // remove.
        keysToRemove.forEach { key ->
            preferences.remove(key as Preferences.Key<Any?>)
        }
    }
}
