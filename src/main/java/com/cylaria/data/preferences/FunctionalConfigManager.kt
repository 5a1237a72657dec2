/*
 * Keeps a per-function mapping from each FunctionType to a config ID and model index, stored as
 * one JSON string in the "functional_config" DataStore. Reads go through configFlow or nameFlow,
 * and the getters take the first emitted value with a default fallback. loadConfigs seeds a
 * "default" entry for every type when nothing usable is stored, then initializes the
 * ConfigManager. Single-type updates read, merge and write back inside one DataStore edit.
 * getConfigForFunction resolves a mapping into a ModelConfig through ConfigManager.
 */
package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The top-level delegate gives one DataStore instance per Context for the "functional_config"
 * file.
 */
val Context.functionalConfigDataStore: DataStore<Preferences> by preferencesDataStore(name = "functional_config")

class FunctionalConfigManager(val context: Context) {
    // Extra fields in stored JSON are ignored rather than failing the decode.
    val json = Json { ignoreUnknownKeys = true }

    private val mappingSerializer = MapSerializer(String.serializer(), FunctionConfigMapping.serializer())

    val configManager = ConfigManager(context)

    /** Maps FunctionType to FunctionConfigMapping (config ID + model index) */
    val configFlow: Flow<Map<FunctionType, FunctionConfigMapping>> =
        context.functionalConfigDataStore.data.map { prefs ->
            val text = prefs[functionConfigMappingKey] ?: return@map emptyMap()
            // Unreadable JSON becomes an empty map instead of throwing, and names that match no
            // current FunctionType are dropped.
            runCatching { json.decodeFromString(mappingSerializer, text) }.getOrDefault(emptyMap())
                .mapNotNull { (name, mapping) -> FunctionType.entries.firstOrNull { it.name == name }?.let { it to mapping } }
                .toMap()
        }

    /** Maps FunctionType to config ID ("default" for every type while none is stored) */
    val nameFlow: Flow<Map<FunctionType, String>> =
        flow { context.functionalConfigDataStore.data.collect(CategoryMapFlowMapper(this, this@FunctionalConfigManager)) }

    suspend fun getFunctionName(type: FunctionType): String {
        return nameFlow.first()[type] ?: "default"
    }

    suspend fun getFunctionConfig(type: FunctionType): FunctionConfigMapping {
        // A type with no stored entry gets config "default" with model index 0.
        return configFlow.first()[type] ?: FunctionConfigMapping("default", 0)
    }

    suspend fun loadConfigs() {
        val config = configFlow.first()
        // The map is also empty when the stored JSON fails to decode, so a corrupt value is
        // overwritten with defaults here.
        if (config.isEmpty()) {
            val defaults = FunctionType.values().associateWith { FunctionConfigMapping("default", 0) }
            writeMapping(defaults)
        }
        // This runs whether or not defaults were just written.
        configManager.initialize()
    }

    suspend fun writeMapping(values: Map<FunctionType, FunctionConfigMapping>) {
        val stringMapping = values.mapKeys { it.key.name }
        // Enum names are used as keys, which matches how configFlow maps names back to
        // FunctionType.
        context.functionalConfigDataStore.edit(WriteStringMappingAction(this, stringMapping))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun setFunctionConfig(type: FunctionType, configId: String, modelIndex: Int) {
        // Reading and writing inside the same edit block keeps another edit from landing between
        // the read and the write.
        context.functionalConfigDataStore.edit { prefs ->
            val current = prefs[functionConfigMappingKey]
                ?.let { text -> runCatching { json.decodeFromString(mappingSerializer, text) }.getOrNull() }
                .orEmpty()
                .filterKeys { name -> FunctionType.entries.any { it.name == name } }
            // Map plus replaces any existing entry for the same type name.
            val updated = current + (type.name to FunctionConfigMapping(configId, modelIndex))
            WriteStringMappingAction(this@FunctionalConfigManager, updated)(prefs)
        }
    }

    suspend fun setConfigForFunction(type: FunctionType, configId: String, modelIndex: Int) =
        setFunctionConfig(type, configId, modelIndex)

    suspend fun setFunctionModel(type: FunctionType, configId: String, modelIndex: Int) =
        setFunctionConfig(type, configId, modelIndex)

    /** The model config [type] is mapped to (the default config when it is missing). */
    suspend fun getConfigForFunction(type: FunctionType): ModelConfig {
        val mapping = getFunctionConfig(type)
        // If the mapped config ID is unknown, this falls back to the default config ID, then to
        // defaultModelConfig().
        return configManager.getModelConfig(mapping.configId)
            ?: configManager.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)
            ?: configManager.defaultModelConfig()
    }

    companion object {
        /**
         * One key holds the entire mapping as a single JSON string.
         */
        val functionConfigMappingKey = stringPreferencesKey("function_config_mapping")
    }

    /** Rewrites the whole function-to-model mapping. */
    suspend fun saveFunctionConfigs(values: Map<FunctionType, FunctionConfigMapping>) = writeMapping(values)
    /** Loads the stored mapping (LoadConfigAction). */
    suspend fun load() = loadConfigs()
}
