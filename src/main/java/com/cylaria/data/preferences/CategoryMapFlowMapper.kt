/*
 * Turns each DataStore Preferences snapshot into a map from FunctionType to a config id and sends
 * it downstream. The stored mapping JSON is decoded first as objects that carry a configId, then
 * as plain string values. If the input is missing, is exactly "{}", or neither decoding succeeds,
 * every FunctionType maps to "default".
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.model.FunctionType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class CategoryMapFlowMapper(
    private val downstream: FlowCollector<Map<FunctionType, String>>,
    private val jsonHolder: FunctionalConfigManager,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val json = jsonHolder.json
        val mappingJson = value[FunctionalConfigManager.functionConfigMappingKey] ?: "{}"
        val result: Map<FunctionType, String> = when {
            // Only the exact text "{}" takes this branch; an empty object written another way,
            // such as "{ }", decodes to an empty map instead.
            mappingJson == "{}" -> FunctionType.values().associateWith { "default" }
            else -> try {
                val serializer = MapSerializer(String.serializer(), FunctionConfigMapping.serializer())
                json.decodeFromString(serializer, mappingJson).entries.associate {
                    // A key that names no FunctionType makes valueOf throw, so the whole map goes
                    // to the next fallback rather than dropping that one entry.
                    FunctionType.valueOf(it.key) to it.value.configId
                }
            } catch (e: Exception) {
                try {
                    val legacySerializer = MapSerializer(String.serializer(), String.serializer())
                    json.decodeFromString(legacySerializer, mappingJson).entries.associate {
                        FunctionType.valueOf(it.key) to it.value
                    }
                } catch (e: Exception) {
                    // The result is reset as a whole; entries from a partly valid mapping are not
                    // kept.
                    FunctionType.values().associateWith { "default" }
                }
            }
        }
        downstream.emit(result)
    }
}
