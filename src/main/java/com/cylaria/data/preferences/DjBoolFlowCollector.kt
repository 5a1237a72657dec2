package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector mapping Preferences to a boolean flag with default true.
 */
internal class DjBoolFlowCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[PreferenceKeys2.djFlag]
        // A missing key emits true, so unset and stored true look the same downstream.
        upstream.emit(raw ?: true)
    }
}
