/*
 * Forwards the Boolean stored under defaultTrueKey for each Preferences snapshot. An absent key
 * yields true, not false as in the other Boolean adapters here.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultTrueFlow(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[defaultTrueKey] ?: true)
    }
}
