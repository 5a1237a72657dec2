package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Flow mapper for a boolean preference, defaulting to false when unset
internal class BoolDefaultFalseMapper(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields false, so downstream always receives a value, never null.
        val out = value[PreferenceKeys.primaryFlagKey] ?: false
        downstream.emit(out)
    }
}
