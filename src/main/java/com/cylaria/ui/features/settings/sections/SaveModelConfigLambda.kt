/*
 * Writes the settings form's current values and the resolved capability flags into a stored model
 * config, then reinitializes the chat service. invoke must be called from a coroutine. It reads
 * ApiSettingsState and resolvedCaps at call time, so later edits to either are not included in the
 * save.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState

import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.llmprovider.OpenRouterCapabilitiesResolver
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager

internal class SaveModelConfigLambda(
    private val configManager: ConfigManager,
    private val config: ModelConfig,
    private val state: ApiSettingsState,
    private val resolvedCaps: MutableState<OpenRouterCapabilitiesResolver.ResolvedCaps>,
) {
    suspend operator fun invoke() {
        // The id is taken from config, so the record that gets overwritten is fixed by config.id
        // whatever the form holds. All other values come from the live form state.
        val id = config.id
        val apiKey = state.apiKey
        val apiEndpoint = state.apiEndpoint
        val modelName = state.modelName
        val provider = state.provider
        val mnnForwardType = state.mnnForwardType
        val mnnThreadCount = state.mnnThreadCount
        val llamaThreadCount = state.llamaThreadCount
        val llamaContextSize = state.llamaContextSize
        configManager.updateModelConfig(
            id = id,
            apiKey = apiKey,
            apiEndpoint = apiEndpoint,
            modelName = modelName,
            provider = provider,
            mnnForwardType = mnnForwardType,
            mnnThreadCount = mnnThreadCount,
            llamaThreadCount = llamaThreadCount,
            llamaContextSize = llamaContextSize,
            supportsVision = resolvedCaps.value.supportsVision,
            supportsAudio = resolvedCaps.value.supportsAudio,
            supportsVideo = resolvedCaps.value.supportsVideo,
            supportsGoogleSearch = state.enableGoogleSearch,
            // Tool calling is never enabled for on-device providers
            supportsToolCall = if (provider == ProviderType.MNN || provider == ProviderType.LLAMA_CPP) false else resolvedCaps.value.supportsToolCall,
        )
        // Runs only after updateModelConfig has returned.
        EnhancedAIService.initialize(configManager.context)
    }
}
