/*
 * Read-modify-write edit block for one ModelConfig kept as a JSON string under configKey. The
 * stored value is decoded, or rebuilt when it is absent or cannot be decoded, then passed through
 * transform. The result is re-encoded into the same key and published through the updated
 * ObjectRef, so the caller can read it once the edit finishes.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.cylaria.R
import kotlin.jvm.internal.Ref

// ============================================================
// 更新模型配置的编辑器：读取、变换并写回配置
// ============================================================

internal class UpdateModelConfigEditor(
    private val manager: ConfigManager,
    private val transform: (com.cylaria.data.model.ModelConfig) -> com.cylaria.data.model.ModelConfig,
    private val configKey: Preferences.Key<String>,
    private val updated: Ref.ObjectRef<com.cylaria.data.model.ModelConfig?>,
    private val configId: String
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        val current: com.cylaria.data.model.ModelConfig = prefs[configKey]?.let {
            try {
                manager.json.decodeFromString(com.cylaria.data.model.ModelConfig.serializer(), it)
            } catch (_: Exception) {
                if (configId == "default") {
                    manager.defaultModelConfig()
                } else {
                    com.cylaria.data.model.ModelConfig(
                        id = configId,
                        name = manager.context.getString(R.string.model_config_config_id, configId)
                    )
                }
            }
        } ?: if (configId == "default") {
            manager.defaultModelConfig()
        } else {
            com.cylaria.data.model.ModelConfig(
                id = configId,
                name = manager.context.getString(R.string.model_config_config_id, configId)
            )
        }
        val updatedConfig = transform.invoke(current)
        prefs[configKey] = manager.json.encodeToString(
            com.cylaria.data.model.ModelConfig.serializer(),
            updatedConfig
        )
        // This is assigned after the write, so if encoding throws, updated keeps its earlier
        // value.
        updated.element = updatedConfig
    }
}
