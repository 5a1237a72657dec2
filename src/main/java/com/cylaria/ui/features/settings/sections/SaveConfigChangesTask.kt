/*
 * Saves the settings form through ConfigManager.save, but only when the resolved capabilities
 * differ from those stored in config. The check compares vision, audio, video and tool-call
 * support only, so edits to the key, endpoint, model name or counts alone do not cause a save.
 * When a save happens, every input is written together with the resolved capabilities.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.llmprovider.OpenRouterCapabilitiesResolver
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager

class SaveConfigChangesTask(
    val config: ModelConfig,
    val configManager: ConfigManager,
    val selectedApiProvider: MutableState<ProviderType>,
    val resolvedCaps: MutableState<OpenRouterCapabilitiesResolver.ResolvedCaps>,
    val apiKeyInput: MutableState<String>,
    val apiEndpointInput: MutableState<String>,
    val modelNameInput: MutableState<String>,
    val mnnForwardTypeInput: MutableState<Int>,
    val mnnThreadCountInput: MutableState<String>,
    val llamaThreadCountInput: MutableState<String>,
    val llamaContextSizeInput: MutableState<String>,
    val enableGoogleSearchInput: MutableState<Boolean>,
) {
    suspend fun run() {
        // MNN and LLAMA_CPP are the providers treated as local.
        val isLocal: Boolean = selectedApiProvider.value == ProviderType.MNN ||
                selectedApiProvider.value == ProviderType.LLAMA_CPP

        // Tool calling is forced off for local providers, whatever the resolved caps report.
        val toolCall = !isLocal && resolvedCaps.value.supportsToolCall

        // For example, a stored config with tool calling on that is switched to MNN gets toolCall
        // false, so hasChanges is true even when the media flags match.
        val hasChanges =
            (config.supportsVision != resolvedCaps.value.supportsVision) ||
                    (config.supportsAudio != resolvedCaps.value.supportsAudio) ||
                    (config.supportsVideo != resolvedCaps.value.supportsVideo) ||
                    (config.supportsToolCall != toolCall)

        if (hasChanges) {
            try {
                // Empty or non-numeric counts fall back to 4 threads for each engine and a 4096
                // context size, so "abc" is saved as 4.
                configManager.save(
                    configId = config.id,
                    apiKey = apiKeyInput.value,
                    apiEndpoint = apiEndpointInput.value,
                    modelName = modelNameInput.value,
                    provider = selectedApiProvider.value,
                    mnnForwardType = mnnForwardTypeInput.value,
                    mnnThreadCount = mnnThreadCountInput.value.toIntOrNull() ?: 4,
                    llamaThreadCount = llamaThreadCountInput.value.toIntOrNull()
                        ?: 4,
                    llamaContextSize = llamaContextSizeInput.value.toIntOrNull()
                        ?: 4096,
                    supportsVision = resolvedCaps.value.supportsVision,
                    supportsAudio = resolvedCaps.value.supportsAudio,
                    supportsVideo = resolvedCaps.value.supportsVideo,
                    enableGoogleSearch = enableGoogleSearchInput.value,
                    enableToolCall = toolCall,
                )
            } catch (e: Exception) {
                // Failures are passed on to the caller
                throw e
            }
        }
    }
}
