/*
 * Maps each DataStore Preferences snapshot to the voice-enabled flag, emitting false when
 * VOICE_ENABLED_KEY is absent so downstream always gets a Boolean.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanDefaultFalseCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        val value = prefs[PreferencesManager.VOICE_ENABLED_KEY] ?: false
        downstream.emit(
            value = value
        )
    }
}
