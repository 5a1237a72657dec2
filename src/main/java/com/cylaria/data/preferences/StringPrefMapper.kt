package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Flow mapper for the string preference, defaulting to "" when unset
internal class StringPrefMapper(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key emits an empty string, so downstream cannot tell unset from stored empty.
        val out = value[textKey] ?: ""
        downstream.emit(out)
    }
}
