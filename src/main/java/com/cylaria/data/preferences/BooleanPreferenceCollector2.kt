/*
 * Maps each Preferences snapshot to the TTS-enabled flag, emitting false downstream whenever
 * TTS_ENABLED_KEY has not been stored yet.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector2(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        val value = prefs[PreferencesManager.TTS_ENABLED_KEY] ?: false
        downstream.emit(
            value = value
        )
    }
}
