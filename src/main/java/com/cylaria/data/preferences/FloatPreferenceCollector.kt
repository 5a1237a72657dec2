/*
 * Turns each Preferences snapshot into the background image opacity and passes it downstream, with
 * 0.3 when no value is stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val downstream: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val floatValue = value[PreferencesManager.backgroundImageOpacity] ?: 0.3f
        downstream.emit(floatValue)
    }
}
