package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector mapping Preferences to a boolean flag with default false.
 */
internal class FalseDefaultBoolFlowCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[PreferencesManager.falseDefaultFlag]
        // A missing key reads as false, so a store that was never written reports the flag off.
        upstream.emit(raw ?: false)
    }
}
