package com.cylaria.ui.features.settings.sections

import android.content.Context
import com.cylaria.api.chat.llmprovider.OpenRouterCapabilitiesResolver.ResolvedCaps as ModelCapabilities
import com.cylaria.R
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.util.AppLog
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists the API settings and reports the outcome, either as a notification on the main
 * thread (when [showSuccess] is set) or, for a failed auto-save, only in the log.
 */
class SaveApiSettingsCoroutine(
    private val state: ApiSettingsState,
    private val showSuccess: Boolean,
    private val configManager: ConfigManager,
    private val config: ModelConfig,
    private val resolvedCaps: MutableState<ModelCapabilities?>,
    private val showNotification: (String) -> Unit,
    private val context: Context
) {
    suspend fun run() {
        try {
            // The API key is logged only by its first five characters.
            AppLog.debug(TAG, "saveAPIsettings: apiKey=${state.apiKey.take(5)}..., endpoint=${state.apiEndpoint}, model=${state.modelName}, providerType=${state.provider.name}")
            SettingsSections.persistSettings(configManager, config, resolvedCaps, state)
            AppLog.debug(TAG, "APIsettingssavedonerefreshservice")
            if (showSuccess) {
                // The callback always runs on the main thread, whatever dispatcher calls run().
                withContext(Dispatchers.Main) {
                    showNotification.invoke(context.getString(R.string.api_settings_saved))
                }
            }
        } catch (e: Exception) {
            // Failures reach the screen only when showSuccess is set; a failed auto-save is only
            // logged, so it never interrupts the user.
            if (showSuccess) {
                withContext(Dispatchers.Main) {
                    // The exception's own message is shown, falling back to the generic
                    // save_failed text when it is null.
                    showNotification.invoke(e.message ?: context.getString(R.string.save_failed))
                }
            } else {
                AppLog.errorWithThrowable(TAG, "APIsettingsautosavefailed: ${e.message}", e)
            }
        }
    }

    companion object {
        private const val TAG = "ModelApiSettings"
    }
}
