package com.cylaria.ui.features.settings.sections

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.settings.screens.setFlag
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableStateOf
import com.cylaria.api.chat.llmprovider.OpenRouterCapabilitiesResolver
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.launch
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check

/** The API settings form the model settings section saves (the auto-save draft). */
typealias ApiSettingsState = ApiAutoSaveState

/** The model's resolved capabilities; null until they are resolved. */
typealias SuspendableFunction = OpenRouterCapabilitiesResolver.ResolvedCaps

/**
 * Saves [settings] into the stored config through [SaveModelConfigLambda]. Until capabilities are
 * resolved, the config's stored ones are written back.
 */
suspend fun saveApiSettings(
    configManager: ConfigManager,
    config: ModelConfig,
    resolvedCaps: MutableState<SuspendableFunction?>,
    settings: ApiAutoSaveState,
) {
    val caps = resolvedCaps.value ?: OpenRouterCapabilitiesResolver.ResolvedCaps(
        config.enableDirectImageProcessing, config.enableDirectAudioProcessing,
        config.enableDirectVideoProcessing, config.enableToolCall, "config",
    )
    SaveModelConfigLambda(configManager, config, settings, mutableStateOf(caps)).invoke()
}

/** The settings sections' shared save steps. */
object SettingsSections {
    /** Saves the API settings form; the same save as the auto-save's [saveApiSettings]. */
    suspend fun persistSettings(
        configManager: ConfigManager,
        config: ModelConfig,
        resolvedCaps: MutableState<SuspendableFunction?>,
        state: ApiSettingsState,
    ) = saveApiSettings(configManager, config, resolvedCaps, state)

    /** Sets a section's boolean flag (a dialog or a menu shown). */
    @JvmStatic
    fun setSectionFlag(state: MutableState<Boolean>, value: Boolean) = state.setFlag(value)

    /**
     * Saves the API settings form held in the nine states (the draft the auto-save builds, see
     * [ApiSettingsObserver.createSettingsDraft]) into [config], as [saveApiSettings] does; a failed
     * save is reported through [showNotification]. Runs on the IO dispatcher and returns at once.
     */
    @JvmStatic
    fun saveSettings(
        apiEndpointInput: MutableState<String>,
        apiKeyInput: MutableState<String>,
        modelNameInput: MutableState<String>,
        selectedApiProvider: MutableState<com.cylaria.data.model.ProviderType>,
        mnnForwardTypeInput: MutableState<Int>,
        mnnThreadCountInput: MutableState<String>,
        llamaThreadCountInput: MutableState<String>,
        llamaContextSizeInput: MutableState<String>,
        enableGoogleSearchInput: MutableState<Boolean>,
        configManager: ConfigManager,
        config: ModelConfig,
        resolvedCaps: MutableState<SuspendableFunction?>,
        showNotification: (String) -> Unit,
        context: android.content.Context,
        fromUser: Boolean,
    ) {
        val draft = ApiSettingsObserver.createSettingsDraft(
            apiEndpointInput, apiKeyInput, modelNameInput, selectedApiProvider, mnnForwardTypeInput,
            mnnThreadCountInput, llamaThreadCountInput, llamaContextSizeInput, enableGoogleSearchInput,
        )
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            try {
                saveApiSettings(configManager, config, resolvedCaps, draft)
            } catch (e: Exception) {
                showNotification(e.localizedMessage ?: e.toString())
            }
        }
    }

    /** A section's option row: [label], in the primary colour and marked when [selected]. */
    @androidx.compose.runtime.Composable
    fun SettingsItem(label: String, selected: Boolean) {
        androidx.compose.foundation.layout.Row(
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            androidx.compose.material3.Text(
                text = label,
                color = if (selected) androidx.compose.material3.MaterialTheme.colorScheme.primary else androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
                modifier = androidx.compose.ui.Modifier.weight(1f),
            )
            if (selected) androidx.compose.material3.Icon(Icons.Filled.Check, contentDescription = null)
        }
    }

    /** A settings section's title with its icon (SettingsSectionHeader). */
    @androidx.compose.runtime.Composable
    fun SectionIconRow(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String) =
        com.cylaria.ui.features.settings.screens.SettingsSectionHeader(icon, label)

    /** A section's title, in the primary colour. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun SectionTitle(title: String) {
        androidx.compose.material3.Text(
            text = title,
            style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
            color = androidx.compose.material3.MaterialTheme.colorScheme.primary,
            modifier = androidx.compose.ui.Modifier.padding(vertical = 8.dp),
        )
    }
}
