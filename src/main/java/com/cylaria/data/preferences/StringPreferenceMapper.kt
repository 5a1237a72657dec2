/*
 * Sends the string stored under ChatCoreHelper.storedStringKey downstream for each snapshot, or an
 * empty string when it is not set.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceMapper(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ChatCoreHelper.storedStringKey] ?: "")
    }
}
