/*
 * Turns each Preferences snapshot into a Boolean for the webhooks flag, emitting false whenever
 * that key has never been written.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultFalseBoolMapper(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[FlagPreferenceKeys.WEBHOOKS_ENABLED] ?: false)
    }
}
