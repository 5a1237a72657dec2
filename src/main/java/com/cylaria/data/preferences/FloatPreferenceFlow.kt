/*
 * Passes the opacity setting from each Preferences snapshot to a Float collector, reading the key
 * through the supplied PreferencesManager.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPreferenceFlow(
    private val upstream: FlowCollector<Float>,
    private val keys: PreferencesManager
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An unset key reads as fully opaque, 1.0.
        val opacity = value[keys.opacityKey] ?: 1.0f
        upstream.emit(opacity)
    }
}
