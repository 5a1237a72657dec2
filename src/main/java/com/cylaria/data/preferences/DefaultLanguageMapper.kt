/*
 * Maps each preferences snapshot to its stored language code, passing "default" downstream when no
 * code is set.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultLanguageMapper(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.LANGUAGE_KEY] ?: "default")
    }
}
