/*
 * Forwards the string under STRING_VALUE_KEY from each preferences snapshot to the wrapped
 * collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper for string preferences.
 */
class StringPreferenceFlow(
    private val upstream: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = FlagPreferenceKeys.STRING_VALUE_KEY
        // An absent value becomes an empty string, so null is never emitted.
        upstream.emit(value[key].orEmpty())
    }
}
