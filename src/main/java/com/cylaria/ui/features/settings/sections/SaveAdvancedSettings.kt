/*
 * Writes the API-key-pool settings for config's configId through configManager as a
 * ViewConfigAction, then confirms with the advanced_settings_saved notification.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.ViewConfigAction

class SaveAdvancedSettings(
    private val configManager: ConfigManager,
    private val config: ModelConfig,
    private val showNotification: (String) -> Unit,
    private val context: Context,
    private val useApiKeyPool: MutableState<Boolean>,
    private val apiKeyPool: MutableState<List<ApiKeyConfig>>
) {
    suspend operator fun invoke() {
        // Both states are read once, at call time, and sent together in a single write.
        configManager.write(configId = config.configId, action = ViewConfigAction(
            useApiKeyPool = useApiKeyPool.value,
            apiKeys = apiKeyPool.value
        ))
        // The notification is reached only after write returns. If write throws, the exception
        // propagates and no confirmation is shown.
        showNotification(context.getString(R.string.advanced_settings_saved))
    }
}
