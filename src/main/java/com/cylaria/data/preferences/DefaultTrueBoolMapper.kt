/*
 * Turns each Preferences snapshot into the default-true flag, so an unset key reads as true rather
 * than false.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultTrueBoolMapper(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesManager.defaultTrueFlagKey] ?: true)
    }
}
