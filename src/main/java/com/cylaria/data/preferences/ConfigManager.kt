package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cylaria.R
import androidx.compose.runtime.mutableStateOf
import com.cylaria.data.model.CharacterDraft
import com.cylaria.data.model.DefaultParameters
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.data.model.ModelParameter
import com.cylaria.ui.features.settings.sections.LoadParametersCoroutine
import com.cylaria.data.model.ModelConfigSummary
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

val Context.modelConfigDataStore: DataStore<Preferences> by preferencesDataStore(name = "model_configs")

/**
 * Model configs kept in DataStore: the list of config ids as a JSON array under [configListKey],
 * and each config as JSON under "config_<id>". The config "default" always exists once
 * [initialize] has run.
 */
class ConfigManager(val context: Context) {
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
    }

    private val dataStore: DataStore<Preferences> get() = context.applicationContext.modelConfigDataStore

    /** Ids of every stored config, in creation order. */
    val configListFlow: Flow<List<String>> = flow {
        dataStore.data.collect(ListPreferenceFlow(this, this@ConfigManager))
    }

    private fun configKey(configId: String) = stringPreferencesKey("config_$configId")

    /** The built-in config used until the user creates or edits one. */
    fun defaultModelConfig(): ModelConfig =
        ModelConfig(id = DEFAULT_CONFIG_ID, name = context.getString(R.string.default_config))

    /** Creates the default config on first use. */
    suspend fun initialize() {
        val ids = configListFlow.first()
        if (DEFAULT_CONFIG_ID !in ids) {
            val config = getModelConfig(DEFAULT_CONFIG_ID) ?: defaultModelConfig()
            saveModelConfig(config)
            dataStore.edit(SaveConfigListLambda(this, listOf(DEFAULT_CONFIG_ID) + ids))
        }
    }

    /** The stored config, or null when there is none or it cannot be read. */
    suspend fun getModelConfig(configId: String): ModelConfig? {
        val text = dataStore.data.first()[configKey(configId)] ?: return null
        return try {
            json.decodeFromString(ModelConfig.serializer(), text)
        } catch (e: Exception) {
            null
        }
    }

    /** The config, re-read on every change; a missing one shows as a fresh config with that id. */
    fun getModelConfigFlow(configId: String): Flow<ModelConfig> = flow {
        dataStore.data.collect(ModelConfigCollector(this, this@ConfigManager, configId))
    }

    suspend fun getAllModelConfigs(): List<ModelConfig> =
        configListFlow.first().mapNotNull { getModelConfig(it) }

    suspend fun getConfigSummaries(): List<ModelConfigSummary> =
        getAllModelConfigs().map { ModelConfigSummary(it.id, it.name, it.modelName, it.apiEndpoint) }

    /** The summaries of every model config (another name of [getConfigSummaries]). */
    suspend fun loadConfigSummaries(): List<ModelConfigSummary> = getConfigSummaries()

    private suspend fun saveModelConfig(config: ModelConfig) {
        dataStore.edit(SaveConfigEditAction(configKey(config.id), this, config))
    }

    /** Creates a config with a new id and the default settings; returns the id. */
    suspend fun createConfig(name: String): String {
        val id = UUID.randomUUID().toString()
        saveModelConfig(ModelConfig(id = id, name = name))
        val ids = configListFlow.first()
        dataStore.edit(SaveConfigListLambda(this, ids + id))
        return id
    }

    /** Stores the config under its id, adding the id to the list when it is new. */
    suspend fun updateModelConfig(config: ModelConfig) {
        saveModelConfig(config)
        val ids = configListFlow.first()
        if (config.id !in ids) {
            dataStore.edit(SaveConfigListLambda(this, ids + config.id))
        }
    }

    /** Applies [transform] to the stored config (or a fresh one) and returns the stored result. */
    suspend fun updateModelConfig(configId: String, transform: (ModelConfig) -> ModelConfig): ModelConfig {
        val updated = Ref.ObjectRef<ModelConfig?>()
        dataStore.edit(UpdateModelConfigEditor(this, transform, configKey(configId), updated, configId))
        return updated.element!!
    }

    /** Writes the API settings form of a config: connection, local-runtime options and capabilities. */
    suspend fun updateModelConfig(
        id: String, apiKey: String, apiEndpoint: String, modelName: String, provider: ProviderType,
        mnnForwardType: Int, mnnThreadCount: Int, llamaThreadCount: Int, llamaContextSize: Int,
        supportsVision: Boolean, supportsAudio: Boolean, supportsVideo: Boolean,
        supportsGoogleSearch: Boolean, supportsToolCall: Boolean,
    ): ModelConfig = updateModelConfig(id) {
        it.copy(
            apiKey = apiKey, apiEndpoint = apiEndpoint, modelName = modelName, apiProviderType = provider,
            mnnForwardType = mnnForwardType, mnnThreadCount = mnnThreadCount,
            llamaThreadCount = llamaThreadCount, llamaContextSize = llamaContextSize,
            enableDirectImageProcessing = supportsVision, enableDirectAudioProcessing = supportsAudio,
            enableDirectVideoProcessing = supportsVideo, enableGoogleSearch = supportsGoogleSearch,
            enableToolCall = supportsToolCall,
        )
    }

    /** Writes the context-summary settings of the config. */
    suspend fun updateSummarySettings(configId: String, settings: SummarySettings): ModelConfig =
        updateModelConfig(configId) {
            it.copy(
                summaryTokenThreshold = settings.summaryTokenThreshold,
                enableSummary = settings.enableSummary,
                enableSummaryByMessageCount = settings.enableSummaryByMessageCount,
                summaryMessageCountThreshold = settings.summaryMessageCountThreshold
            )
        }

    /** The config's model parameters: the stock ones with its stored values, then its custom ones. */
    suspend fun getModelParameters(configId: String): List<ModelParameter<Any?>> {
        val parameters = mutableStateOf<List<ModelParameter<Any?>>>(emptyList())
        LoadParametersCoroutine.load(this, getModelConfig(configId) ?: defaultModelConfig(), parameters)
        return parameters.value
    }

    /**
     * Stores the model parameters: a stock one's value and switch in the config's own field, the
     * custom ones (those flagged custom or with an id no stock parameter has) as the config's
     * customParameters JSON.
     */
    suspend fun saveParameters(configId: String, parameters: List<ModelParameter<*>>) {
        val stockIds = DefaultParameters.LISTPARAMETERS.map { it.id }
        fun stock(id: String) = parameters.firstOrNull { it.id == id && !it.isCustom }
        fun number(id: String) = stock(id)?.currentValue as? Number
        val custom = parameters.filter { it.isCustom || it.id !in stockIds }.map {
            CharacterDraft(
                it.id, it.name, it.apiName, it.description, it.defaultValue.toString(), it.currentValue.toString(),
                it.isEnabled, it.valueType.name, it.minValue?.toString(), it.maxValue?.toString(), it.category.name
            )
        }
        updateModelConfig(configId) {
            it.copy(
                temperature = number("temperature")?.toFloat() ?: it.temperature,
                temperatureEnabled = stock("temperature")?.isEnabled ?: it.temperatureEnabled,
                topP = number("top_p")?.toFloat() ?: it.topP,
                topPEnabled = stock("top_p")?.isEnabled ?: it.topPEnabled,
                topK = number("top_k")?.toInt() ?: it.topK,
                topKEnabled = stock("top_k")?.isEnabled ?: it.topKEnabled,
                maxTokens = number("max_tokens")?.toInt() ?: it.maxTokens,
                maxTokensEnabled = stock("max_tokens")?.isEnabled ?: it.maxTokensEnabled,
                frequencyPenalty = number("frequency_penalty")?.toFloat() ?: it.frequencyPenalty,
                frequencyPenaltyEnabled = stock("frequency_penalty")?.isEnabled ?: it.frequencyPenaltyEnabled,
                presencePenalty = number("presence_penalty")?.toFloat() ?: it.presencePenalty,
                presencePenaltyEnabled = stock("presence_penalty")?.isEnabled ?: it.presencePenaltyEnabled,
                repetitionPenalty = number("repetition_penalty")?.toFloat() ?: it.repetitionPenalty,
                repetitionPenaltyEnabled = stock("repetition_penalty")?.isEnabled ?: it.repetitionPenaltyEnabled,
                hasCustomParameters = custom.isNotEmpty(),
                customParameters = json.encodeToString(ListSerializer(CharacterDraft.serializer()), custom)
            )
        }
    }

    suspend fun renameConfig(configId: String, name: String): ModelConfig =
        updateModelConfig(configId) { it.copy(name = name) }

    /** Removes a config; the default config cannot be deleted. */
    suspend fun deleteConfig(configId: String) {
        if (configId == DEFAULT_CONFIG_ID) return
        val ids = configListFlow.first()
        dataStore.edit { prefs -> prefs.remove(configKey(configId)) }
        dataStore.edit(SaveConfigListLambda(this, ids - configId))
    }

    /** Every config as one JSON array (keys included), for backup and transfer. */
    suspend fun exportModelConfig(): String =
        json.encodeToString(ListSerializer(ModelConfig.serializer()), getAllModelConfigs())

    /**
     * Reads configs exported by [exportModelConfig]. A config whose id exists and whose content
     * differs replaces it; an identical one is skipped. Returns (imported, updated, skipped).
     */
    suspend fun importConfig(jsonText: String): Triple<Int, Int, Int> {
        val configs = json.decodeFromString(ListSerializer(ModelConfig.serializer()), jsonText)
        var imported = 0
        var updated = 0
        var skipped = 0
        for (config in configs) {
            val existing = getModelConfig(config.id)
            when {
                existing == null -> imported++
                existing == config -> { skipped++; continue }
                else -> updated++
            }
            updateModelConfig(config)
        }
        return Triple(imported, updated, skipped)
    }

    // Other names the settings pages use: the config flow, the list of configs, and a refresh that makes sure the default exists.
    fun getConfigFlow(configId: String): Flow<ModelConfig> = getModelConfigFlow(configId)
    val chatSettingsFlow: Flow<List<String>> get() = configListFlow
    suspend fun refresh() = initialize()

    /** The ids of every stored config, under the name the default-key check reads them by. */
    fun getModelKeys(): Flow<List<String>> = configListFlow

    /** The config of [configId] as it changes; the default config for a null id. */
    fun observeModelConfig(configId: String?): Flow<ModelConfig> = getModelConfigFlow(configId ?: DEFAULT_CONFIG_ID)

    /** The stored config of [configId] (the default config for a null id), or null. */
    suspend fun loadModelConfig(configId: String?): ModelConfig? = getModelConfig(configId ?: DEFAULT_CONFIG_ID)

    suspend fun updateModelFields(configId: String?, transform: (ModelConfig) -> ModelConfig): ModelConfig =
        updateModelConfig(configId ?: DEFAULT_CONFIG_ID, transform)

    suspend fun updateModelFields(configId: String?, settings: SummarySettings): ModelConfig =
        updateSummarySettings(configId ?: DEFAULT_CONFIG_ID, settings)

    /** The API settings form's save under the names its auto-save uses (see [updateModelConfig]). */
    suspend fun save(
        configId: String, apiKey: String, apiEndpoint: String, modelName: String, provider: ProviderType,
        mnnForwardType: Int, mnnThreadCount: Int, llamaThreadCount: Int, llamaContextSize: Int,
        supportsVision: Boolean, supportsAudio: Boolean, supportsVideo: Boolean,
        enableGoogleSearch: Boolean, enableToolCall: Boolean,
    ): ModelConfig = updateModelConfig(
        configId, apiKey, apiEndpoint, modelName, provider, mnnForwardType, mnnThreadCount, llamaThreadCount,
        llamaContextSize, supportsVision, supportsAudio, supportsVideo, enableGoogleSearch, enableToolCall,
    )

    /** Loads the stored configs, creating the default one (LoadConfigAction). */
    suspend fun load() = initialize()


    /** [updateModelConfig] under the name and argument names ContextLengthInputWatcher calls. */
    suspend fun updateModel(id: String, block: (ModelConfig) -> ModelConfig): ModelConfig = updateModelConfig(id, block)
    companion object {
        const val DEFAULT_CONFIG_ID = "default"

        @JvmField
        val configListKey = stringPreferencesKey("config_list")

        /** The config list under the name [SetDefaultTagsAction] resets it by. */
        @JvmField
        val TAGS_KEY = configListKey
    }

    /** Applies [action] (a config edit such as ViewConfigAction) to the stored config [configId]. */
    suspend fun write(configId: String, action: (Any?) -> Any?): ModelConfig =
        updateModelConfig(configId) { action(it) as ModelConfig }

    /** Applies [transform] to the stored config [configId] (ApiKeySaver saves the chat mode's config this way). */
    suspend fun saveConfig(configId: String?, transform: (ModelConfig) -> ModelConfig): ModelConfig =
        updateModelConfig(configId ?: DEFAULT_CONFIG_ID, transform)
}
