package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Flow mapper for a boolean preference, defaulting to false when unset
internal class BackupManager(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unset flagKey maps to false; each Preferences update produces exactly one emission.
        val out = value[flagKey] ?: false
        downstream.emit(out)
    }
}
