package com.cylaria.data.preferences

import android.content.Context
import app.core2.JsonProvider
import app.core2.PreferenceKeys
import app.core2.ZipUtils
import com.cylaria.core.tools.defaultTool.standard.SwitchFunction1
import com.cylaria.data.model.FunctionType
import kotlinx.coroutines.flow.first

class FunctionalConfigManager(val context: Context) {
    val serializerHolder = JsonProvider.create(SwitchFunction1(17))

    val configManager = ConfigManager(context)

    /** Maps FunctionType to config ID */
    val nameFlow = FunctionConfigFlow(context.dataStore.data, this, 0)

    /** Maps FunctionType to FunctionConfigMapping (config ID + model index) */
    val configFlow = FunctionConfigFlow(context.dataStore.data, this, 1)

    suspend fun getFunctionName(type: FunctionType): String {
        return (nameFlow.first() as Map<*, *>)[type] as String? ?: "default"
    }

    suspend fun getFunctionConfig(type: FunctionType): FunctionConfigMapping {
        // A type with no entry falls back to config "default" with model index 0.
        return (configFlow.first() as Map<*, *>)[type] as FunctionConfigMapping? ?: FunctionConfigMapping("default", 0)
    }

    suspend fun loadConfigs() {
        val config = configFlow.first() as Map<*, *>
        // Defaults are written only when no mapping is stored, so existing choices are never
        // overwritten here.
        if (config.isEmpty()) {
            val defaults = FunctionType.values().associateWith { FunctionConfigMapping("default", 0) }
            writeMapping(defaults)
        }
        configManager.initialize()
    }

    suspend fun writeMapping(values: Map<FunctionType, FunctionConfigMapping>) {
        // Keys are stored by enum name, so renaming a FunctionType constant leaves its stored
        // entry unmatched.
        val stringMapping = values.mapKeys { it.key.name }
        ZipUtils.updatePreferences(context.dataStore) { prefs ->
            prefs[FUNCTION_CONFIG_MAPPING] = serializerHolder.serialize(stringMapping)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun setFunctionConfig(type: FunctionType, configId: String, modelIndex: Int) {
        // Adds or replaces only this type's entry, then rewrites the complete map.
        val current = configFlow.first() as Map<FunctionType, FunctionConfigMapping>
        writeMapping(current + (type to FunctionConfigMapping(configId, modelIndex)))
    }

    companion object {
        val FUNCTION_CONFIG_MAPPING = PreferenceKeys.stringKey("function_config_mapping")
    }
}
