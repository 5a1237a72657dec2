/*
 * Emits the speech rate from each Preferences snapshot, falling back to 1.0f whenever
 * SPEECH_RATE_KEY has not been stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector2(
    private val downstream: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        val value = prefs[SpeechPreferences.SPEECH_RATE_KEY] ?: 1.0f
        downstream.emit(
            value = value
        )
    }
}
