/*
 * Decodes the JSON string array under PreferencesManager.providerListKey and emits it with
 * "default" guaranteed present; an absent key decodes as an empty array.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class ProviderListFlow(
    private val downstream: FlowCollector<List<String>>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val json = value[PreferencesManager.providerListKey] ?: "[]"
        downstream.emit(
            try {
                // When "default" is missing it goes in at index 0, so ["x"] emits ["default","x"]
                // and [] emits ["default"].
                Json.decodeFromString(ListSerializer(String.serializer()), json)
                    .toMutableList()
                    .also { if (!it.contains("default")) it.add(0, "default") }
            } catch (e: Exception) {
                // Malformed JSON or a non-string element yields just "default" instead of failing
                // the flow.
                listOf("default")
            }
        )
    }
}
