/*
 * Turns each Preferences snapshot into the float setting named by the given PreferencesManager,
 * emitting 10.0f when that key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultFloatMapper(
    val collector: FlowCollector<Float>,
    val keys: PreferencesManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[keys.floatSettingKey] ?: 10.0f)
    }
}
