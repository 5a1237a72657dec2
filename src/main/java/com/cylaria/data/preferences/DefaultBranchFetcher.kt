package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the [ApiPreferences.PART_SIZE] value of each emitted [Preferences], or 200 when it is not set. */
class DefaultBranchFetcher(val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {
    /**
     * Emits once for each upstream emission, even when only other keys changed.
     */
    override suspend fun emit(value: Preferences) { downstream.emit(value[ApiPreferences.PART_SIZE] ?: 200) }
}
