package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector mapping Preferences to a boolean flag with default true.
 */
internal class TrueDefaultBoolFlowCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[PreferencesManager.trueDefaultFlag]
        // A missing key reads as true, so the flag stays on until false is stored.
        upstream.emit(raw ?: true)
    }
}
