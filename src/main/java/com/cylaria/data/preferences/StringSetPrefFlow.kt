/*
 * Emits the selected voices from each Preferences snapshot as a list, and falls back to
 * DEFAULT_VOICES when none are stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringSetPrefFlow(
    private val downstream: FlowCollector<List<String>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val set = value[SpeechPreferences.SELECTED_VOICES]
        downstream.emit(set?.toList() ?: SpeechPreferences.DEFAULT_VOICES)
    }
}
