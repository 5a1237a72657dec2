/*
 * Zeroes the input, output, total token and request counters for one provider model within a
 * DataStore edit.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import settings.DefaultSettings

/**
 * Executes provider counter reset operations.
 */
class ResetProviderCounters(
    private val providerModel: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        // Colons in the model id become underscores, so "a:b" gives the key "token_input_a_b".
        val key = intPreferencesKey("token_input_" + providerModel.replace(":", "_"))
        prefs[key] = 0
        prefs[DefaultSettings.outputTokenCountKey(providerModel)] = 0
        prefs[DefaultSettings.totalTokenCountKey(providerModel)] = 0
        val requestKey = intPreferencesKey("request_count_" + providerModel.replace(":", "_"))
        prefs[requestKey] = 0
    }
}
