/*
 * A DataStore edit block that adds one to a per-model request counter, starting from zero when
 * that counter is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

class IncrementRequestCountSuspend(
    private val providerModel: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        // Colons become underscores, so a model "a:b" counts under the key request_count_a_b.
        val key = intPreferencesKey("request_count_${providerModel.replace(":", "_")}")
        val current = prefs[key] ?: 0
        prefs[key] = current + 1
    }
}
