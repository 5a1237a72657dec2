package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.util.AppLog

/**
 * Builds the [AIService] of a model config: the protocol follows the provider type, the key comes
 * from the config's key or its key pool, and [apiKey] may carry extra request headers as a JSON
 * object (the custom headers setting).
 */
object AIServiceFactory {

    fun createService(
        config: ModelConfig,
        apiKey: String,
        repository: ConfigManager,
        context: Context
    ): AIService {
        val headers = StreamSupport.parseHeaders(apiKey)
        val keyProvider: ApiKeyProvider =
            if (config.useMultipleApiKeys && config.apiKeyPool.isNotEmpty()) {
                ApiKeyPoolProvider(config.apiKeyPool, config.currentKeyIndex, config.keyRotationMode)
            } else {
                SingleApiKeyProvider(config.apiKey)
            }
        val model = config.modelName.split(",").map { it.trim() }.firstOrNull { it.isNotEmpty() } ?: config.modelName
        AppLog.debug("AIServiceFactory", "create ${config.apiProviderType} service for $model")
        val client = SharedHttpClient.getInstance()
        return when (config.apiProviderType) {
            ProviderType.ANTHROPIC, ProviderType.ANTHROPIC_GENERIC ->
                ClaudeProvider(config.apiEndpoint, keyProvider, model, client, headers, config.apiProviderType.name)
            ProviderType.GOOGLE, ProviderType.GEMINI_GENERIC ->
                GeminiProvider(config.apiEndpoint, keyProvider, model, client, headers, config.apiProviderType.name)
            ProviderType.LLAMA_CPP ->
                LlamaProvider(context, model, config.llamaThreadCount, config.llamaContextSize)
            ProviderType.MNN ->
                MNNProvider(context, model, config.mnnForwardType, config.mnnThreadCount)
            else ->
                OpenAIProvider(config.apiEndpoint, keyProvider, model, client, headers,
                    config.apiProviderType.name, config.enableToolCall)
        }
    }
}
