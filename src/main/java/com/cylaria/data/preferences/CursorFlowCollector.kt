package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CursorFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing chat style maps to "cursor", so collectors always receive a string.
        collector.emit(value[PreferencesManager.chatStyle] ?: "cursor")
    }
}
