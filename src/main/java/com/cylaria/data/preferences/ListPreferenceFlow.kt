/*
 * Decodes the config-list JSON string in each preferences snapshot into a string list and forwards
 * that list to the wrapped collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

/**
 * Flow mapper for list preferences.
 */
class ListPreferenceFlow(
    private val upstream: FlowCollector<List<String>>,
    private val serializerHolder: ConfigManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val jsonString = value[ConfigManager.configListKey].orEmpty()

        // A missing or empty value gives an empty list rather than a decode error.
        val list = if (jsonString.isNotEmpty()) {
            serializerHolder.json.decodeFromString<List<String>>(jsonString)
        } else {
            emptyList()
        }

        upstream.emit(list)
    }
}
