package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Flow mapper for a boolean preference, defaulting to false when unset
internal class BoolDefaultFalseMapperB(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Reads secondaryFlagKey; an unset key emits false rather than skipping the emission.
        val out = value[PreferenceKeys.secondaryFlagKey] ?: false
        downstream.emit(out)
    }
}
