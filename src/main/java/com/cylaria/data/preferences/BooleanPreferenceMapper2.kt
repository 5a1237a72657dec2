/*
 * Forwards each Preferences snapshot downstream as its flagKey boolean.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

private class BooleanPreferenceMapper2(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent flagKey emits false rather than skipping the emission.
        downstream.emit(
            (value[ApiPreferences.flagKey] ?: false)
        )
    }
}
