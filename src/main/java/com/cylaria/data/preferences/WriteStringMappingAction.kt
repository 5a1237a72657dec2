/*
 * Encodes a map from strings to FunctionConfigMapping as one JSON string and stores it in mutable
 * preferences under FunctionalConfigManager.functionConfigMappingKey.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

// Helper class for writing string mapping
class WriteStringMappingAction(
    private val manager: FunctionalConfigManager,
    private val stringMapping: Map<String, FunctionConfigMapping>
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        val key = FunctionalConfigManager.functionConfigMappingKey
        // The manager's Json instance and its configuration control how the map is encoded.
        val json = manager.json
        // The stored string is replaced as a whole, so earlier entries missing from stringMapping
        // are dropped and not merged.
        preferences[key] = json.encodeToString(
            MapSerializer(String.serializer(), FunctionConfigMapping.serializer()),
            stringMapping
        )
    }
}
