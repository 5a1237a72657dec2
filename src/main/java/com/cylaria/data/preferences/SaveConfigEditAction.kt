/*
 * Serializes a ModelConfig to JSON and writes it as a string under a caller-chosen key, shaped as
 * a DataStore edit transform.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.model.ModelConfig

class SaveConfigEditAction(
    private val configKey: Preferences.Key<String>,
    private val configManager: ConfigManager,
    private val config: ModelConfig
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Encoding uses the manager's Json instance, so its configuration decides the stored
        // format.
        val json = configManager.json
        prefs[configKey] = json.encodeToString(ModelConfig.serializer(), config)
    }
}
