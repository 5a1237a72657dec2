/*
 * Reads the API flag from each incoming Preferences snapshot and forwards it downstream, or false
 * when unset.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultFalseBooleanMapper(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val settings = value as Preferences
        downstream.emit(settings[ApiPreferences.API_FLAG_KEY] ?: false)
    }
}
