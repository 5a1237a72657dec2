/*
 * Turns each Preferences snapshot into the Boolean under enabledKey and forwards it to collector,
 * using false when the key is unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanKeyFlow(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> { suspend override fun emit(value: Preferences) {
        collector.emit(value[enabledKey] ?: false)
    } }
