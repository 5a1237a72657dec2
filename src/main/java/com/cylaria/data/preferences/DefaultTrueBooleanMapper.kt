/*
 * Forwards each snapshot's ENABLED_BY_DEFAULT_KEY value downstream.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultTrueBooleanMapper(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val settings = value as Preferences
        // A missing key yields true, so an empty store reads as enabled.
        downstream.emit(settings[PreferencesManager.ENABLED_BY_DEFAULT_KEY] ?: true)
    }
}
