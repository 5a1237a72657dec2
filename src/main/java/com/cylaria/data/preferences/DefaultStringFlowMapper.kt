/*
 * Maps each preferences snapshot to the string stored under the manager's detectorModelKey,
 * emitting "default" when that key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DefaultStringFlowMapper(
    private val collector: FlowCollector<String>,
    private val manager: PreferencesManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[manager.detectorModelKey] ?: "default")
    }
}
