package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector mapping Preferences to a boolean flag with default false.
 */
internal class ObjectBoolFlowCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[PreferenceKeys3.objectFlag]
        // A missing key emits false, so an unset store looks the same as stored false.
        upstream.emit(raw ?: false)
    }
}
