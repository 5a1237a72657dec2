package com.cylaria.data.model

import kotlinx.serialization.Serializable

/**
 * One model configuration: provider, endpoint, key or key pool, sampling parameters, context and
 * summary settings, and the local-runtime options. Serialized by [ModelConfigDataSerializer],
 * which writes id and name always and every other field only when it differs from its default.
 */
@Serializable(with = ModelConfigDataSerializer::class)
data class ModelConfig(
    val id: String,
    val name: String,
    val apiKey: String = "",
    val apiEndpoint: String = "",
    val modelName: String = "",
    val apiProviderType: ProviderType = ProviderType.NOUS,
    val useMultipleApiKeys: Boolean = false,
    val apiKeyPool: List<ApiKeyEntry> = emptyList(),
    val currentKeyIndex: Int = 0,
    val keyRotationMode: String = "ROUND_ROBIN",
    val hasCustomParameters: Boolean = false,
    val maxTokensEnabled: Boolean = false,
    val temperatureEnabled: Boolean = false,
    val topPEnabled: Boolean = false,
    val topKEnabled: Boolean = false,
    val presencePenaltyEnabled: Boolean = false,
    val frequencyPenaltyEnabled: Boolean = false,
    val repetitionPenaltyEnabled: Boolean = false,
    val maxTokens: Int = 4096,
    val temperature: Float = 1.0f,
    val topP: Float = 1.0f,
    val topK: Int = 0,
    val presencePenalty: Float = 0.0f,
    val frequencyPenalty: Float = 0.0f,
    val repetitionPenalty: Float = 1.0f,
    val customParameters: String = "[]",
    val contextLength: Float = 48.0f,
    val maxContextLength: Float = 128.0f,
    val enableMaxContextMode: Boolean = false,
    val summaryTokenThreshold: Float = 0.70f,
    val enableSummary: Boolean = true,
    val enableSummaryByMessageCount: Boolean = true,
    val summaryMessageCountThreshold: Int = 16,
    val mnnForwardType: Int = 0,
    val mnnThreadCount: Int = 4,
    val llamaThreadCount: Int = 4,
    val llamaContextSize: Int = 4096,
    val llamaGpuLayers: Int = 0,
    val llamaUseMmap: Boolean = true,
    val llamaUseMlock: Boolean = false,
    val llamaContextShift: Boolean = true,
    val llamaDraftModel: String = "",
    val hfToken: String = "",
    val enableDirectImageProcessing: Boolean = false,
    val enableDirectAudioProcessing: Boolean = false,
    val enableDirectVideoProcessing: Boolean = false,
    val enableGoogleSearch: Boolean = false,
    val enableToolCall: Boolean = true,
    // Set by ModelSettingsUpdater, ModelFieldUpdater and ViewConfigAction; the serializer does
    // not write them, so a read config has their defaults.
    val path: String = "",
    val url: String = "",
    val backend: ProviderType = ProviderType.NOUS,
    val visionEnabled2: Boolean = false,
    val firstInt: Int = 0,
    val secondInt: Int = 0,
    val thirdInt: Int = 0,
    val fourthInt: Int = 0,
    val flag1: Boolean = false,
    val flag2: Boolean = false,
    val flag3: Boolean = false,
    val flag4: Boolean = false,
    val textSize: Float = 16.0f,
    val lineSpacing: Float = 1.0f,
    val isBold: Boolean = false,
    val functionBindingsEnabled: Boolean = false,
    val functionBindings: List<com.cylaria.data.preferences.FunctionBinding> = emptyList(),
    // Set by ToolChunkMapper (kind 3); not written by the serializer either.
    val limit: Int = 0,
    // Passed through by ContextLengthInputWatcher's length save (its timeToFirstToken); not written by the serializer either.
    val flag: Boolean = false
) {
    /** The config's API key and provider under the names the default-key check reads. */
    val modelKey: String get() = apiKey
    val provider: ProviderType get() = apiProviderType
    // The fields under the names ChatStateHolder's collector reads them by (StateUpdateCollector).
    val providerName: String get() = apiKey
    val systemPrompt: String get() = apiEndpoint
    val inputPrefix: String get() = modelName
    val maxTokensLimit: Float get() = maxContextLength
    val enableWebBrowsing: Boolean get() = enableMaxContextMode
    val enableAutoContext: Float get() = summaryTokenThreshold
    val minContextSize: Boolean get() = enableSummary
    val quietHoursStartTimeMinutes: Boolean get() = enableSummaryByMessageCount
    val quietHoursWindowMinutes: Int get() = summaryMessageCountThreshold
    // The summary fields under the names the threshold setting reads (updateThresholdSetting).
    val summaryEnabled: Boolean get() = enableSummary
    val summaryAuto: Boolean get() = enableSummaryByMessageCount
    val summaryLimit: Int get() = summaryMessageCountThreshold
    /** The media and tool capabilities the settings pages read, under the names they use. */
    val supportsImage: Boolean get() = enableDirectImageProcessing
    val supportsVision: Boolean get() = enableDirectImageProcessing
    val supportsAudio: Boolean get() = enableDirectAudioProcessing
    val supportsVideo: Boolean get() = enableDirectVideoProcessing
    val supportsToolCall: Boolean get() = enableToolCall
    /** The config's id under the name the parameter and advanced-settings saves use. */
    val configId: String get() = id

    /** A copy of this config under another id (the name the id goes by in Approval). */
    fun copy(configId: String): ModelConfig = copy(id = configId)
}

/** The name the serializer gives [ModelConfig]. */
typealias ModelConfigData = ModelConfig
