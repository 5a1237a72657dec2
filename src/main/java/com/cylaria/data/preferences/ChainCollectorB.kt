package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.model.FunctionType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/** Emits the stored FunctionType → FunctionConfigMapping map, read as [FunctionalConfigManager.configFlow] reads it. */
class ChainCollectorB(
    private val downstream: FlowCollector<Map<FunctionType, FunctionConfigMapping>>,
    private val manager: FunctionalConfigManager,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val text = value[FunctionalConfigManager.functionConfigMappingKey]
        val mappings = if (text == null) emptyMap() else runCatching {
            manager.json.decodeFromString(MapSerializer(String.serializer(), FunctionConfigMapping.serializer()), text)
        }.getOrDefault(emptyMap())
        downstream.emit(mappings.mapNotNull { (name, mapping) -> FunctionType.entries.firstOrNull { it.name == name }?.let { it to mapping } }.toMap())
    }
}
