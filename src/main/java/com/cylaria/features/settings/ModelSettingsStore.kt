package com.cylaria.features.settings

import android.content.Context
import app.support.ModelNameParser
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.FunctionalConfigManager

/** The model the phone agent talks to. */
data class AgentModel(
    val provider: ProviderType,
    val baseUrl: String,
    val apiKey: String,
    val model: String,
)

/**
 * The phone agent's model: the chat's model as the Models screen sets it (ConfigManager's config
 * that the chat function is mapped to, and the model it selects).
 */
class ModelSettingsStore(context: Context) {
    private val functions = FunctionalConfigManager(context.applicationContext)

    /** The chosen model, or null while none is set up. */
    suspend fun activeModel(): AgentModel? {
        functions.configManager.initialize()
        val config = functions.getConfigForFunction(FunctionType.CHAT)
        val model = ModelNameParser.selectModel(functions.getFunctionConfig(FunctionType.CHAT).modelIndex, config.modelName)
            .takeIf { it.isNotBlank() } ?: return null
        return AgentModel(
            provider = config.apiProviderType,
            // The agent adds /v1/messages itself, as the chat's Claude provider does.
            baseUrl = config.apiEndpoint.trim().trimEnd('/').removeSuffix("/messages").removeSuffix("/v1")
                .ifBlank { DEFAULT_BASE_URL },
            apiKey = config.apiKey,
            model = model,
        )
    }

    /** A model is set and has a key. */
    suspend fun isConfigured(): Boolean = activeModel()?.let { it.apiKey.isNotBlank() } ?: false

    companion object {
        const val DEFAULT_BASE_URL = "https://api.anthropic.com"
    }
}
