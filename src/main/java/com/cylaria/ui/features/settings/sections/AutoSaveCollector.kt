/*
 * Saves one ApiAutoSaveState draft through saveApiSettings with the held configManager, config and
 * resolvedCaps.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager

class AutoSaveCollector(
    private val showNotification: (String) -> Unit,
    private val context: Context,
    private val configManager: ConfigManager,
    private val config: ModelConfig,
    private val resolvedCaps: MutableState<SuspendableFunction?>
) {
    suspend operator fun invoke(settings: ApiAutoSaveState) {
        try {
            // Each call performs exactly one save attempt and returns when it finishes.
            saveApiSettings(configManager, config, resolvedCaps, settings)
        } catch (e: Exception) {
            // Reports the exception's message, or the auto_save_failed string if the message is
            // null.
            showNotification(e.message ?: context.getString(R.string.auto_save_failed))
        }
    }
}
