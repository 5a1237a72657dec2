/*
 * Turns each Preferences snapshot into the stored mode string, substituting "system" downstream
 * whenever the key is missing.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultSystemStringMapper(
    val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesManager.systemModeKey] ?: "system")
    }
}
