package com.cylaria.data.preferences

import kotlinx.coroutines.flow.drop
import com.cylaria.ui.features.chat.screens.getDefaultApiKey
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.db.AppDatabase
import com.cylaria.data.model.BillingMode
import com.cylaria.data.model.TokenUsageRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * API settings kept in the "api_settings" DataStore: token usage and request counts per
 * provider:model, prices and billing mode per model, and the thinking options. Per-model keys
 * replace ':' in "provider:model" with '_'.
 */
class ApiPreferences private constructor(val context: Context) {
    val dataStore: DataStore<Preferences> get() = context.apiDataStore

    private fun keyOf(providerModel: String) = providerModel.replace(":", "_")

    /** Thinking mode, thinking guidance (at most one is on) and the quality level 1..3. */
    val settingsFlow: Flow<Triple<Boolean, Boolean, Int>> = dataStore.data.map {
        Triple(it[ENABLE_THINKING_MODE] ?: false, it[ENABLE_THINKING_GUIDANCE] ?: false, it[THINKING_QUALITY_LEVEL] ?: 2)
    }

    suspend fun updateThinkingSettings(enableThinkingMode: Boolean?, enableThinkingGuidance: Boolean?, thinkingQualityLevel: Int?) {
        dataStore.edit { SettingsStateKt(enableThinkingMode, enableThinkingGuidance, thinkingQualityLevel).invoke(it) }
    }

    /**
     * The file and context limits: the largest file read whole (bytes), the lines of one file
     * part, the longest text result (characters), and how many recent user turns keep their
     * images or other media. DefaultSettingsEdit puts all five back to these defaults.
     */
    val maxFileSizeBytesFlow: Flow<Int> = flow { dataStore.data.collect(IntPreferenceMapper2(this)) }
    val partSizeFlow: Flow<Int> = flow { dataStore.data.collect(DefaultBranchFetcher(this)) }
    val maxTextResultLengthFlow: Flow<Int> = flow { dataStore.data.collect(TimeoutFlowCollector(this)) }
    val maxImageHistoryUserTurnsFlow: Flow<Int> = flow { dataStore.data.collect(PrefIntDefaultTwoFlow(this)) }
    val maxMediaHistoryUserTurnsFlow: Flow<Int> = flow { dataStore.data.collect(IntPreferenceCollector(this)) }

    /** The custom HTTP headers sent with every model request, as a JSON object ("{}" when none). */
    val customHeadersFlow: Flow<String> = dataStore.data.map { it[headers] ?: "{}" }

    suspend fun saveCustomHeaders(headersJson: String) {
        dataStore.edit { SetHeadersEdit(headersJson).invoke(it) }
    }

    /**
     * How many of the latest user turns keep their image links (and, for video, their other media
     * links) in the history sent to the model; older turns have them removed. Zero or less keeps none.
     * The limits page sets them as maxImageHistoryUserTurns and maxMediaHistoryUserTurns.
     */
    val imageHistoryLimit: Flow<Int> get() = maxImageHistoryUserTurnsFlow
    val videoHistoryLimit: Flow<Int> get() = maxMediaHistoryUserTurnsFlow

    /** Whether the chat's system prompt is sent with each message (on unless turned off). */
    val systemPromptEnabled: Flow<Boolean> = dataStore.data.map { it[SYSTEM_PROMPT_ENABLED] ?: true }

    /** Adds one request's tokens to the model's totals, counts the request and records it with its time. */
    suspend fun saveTokenUsage(providerModel: String, inputTokens: Int, outputTokens: Int, cachedInputTokens: Int) {
        val key = keyOf(providerModel)
        dataStore.edit { prefs ->
            for ((prefix, tokens) in listOf("token_input_" to inputTokens, "token_output_" to outputTokens, "token_cached_input_" to cachedInputTokens)) {
                val tokenKey = intPreferencesKey(prefix + key)
                prefs[tokenKey] = (prefs[tokenKey] ?: 0) + tokens
            }
            IncrementRequestCountSuspend(providerModel).invoke(prefs)
        }
        // The dashboard's per-request record.
        AppDatabase.getDatabase(context).tokenUsageDao()
            .insert(TokenUsageRecord(System.currentTimeMillis(), providerModel, inputTokens, outputTokens, cachedInputTokens))
    }

    /** Input, output and cached-input token totals of the model. */
    suspend fun getTokenUsage(providerModel: String): Triple<Int, Int, Int> {
        val prefs = dataStore.data.first()
        val key = keyOf(providerModel)
        return Triple(
            prefs[intPreferencesKey("token_input_$key")] ?: 0,
            prefs[intPreferencesKey("token_output_$key")] ?: 0,
            prefs[intPreferencesKey("token_cached_input_$key")] ?: 0
        )
    }

    /** Request count per stored model key. */
    suspend fun loadRequestCounts(): Map<String, Int> =
        dataStore.data.first().asMap()
            .filterKeys { it.name.startsWith("request_count_") }
            .map { (key, value) -> key.name.removePrefix("request_count_") to (value as Int) }
            .toMap()

    /** The model's latest request (input, output, cached input tokens), kept apart from its totals. */
    suspend fun saveTokenUsageTotals(providerModel: String, inputTokens: Int, outputTokens: Int, cachedInputTokens: Int) {
        val key = keyOf(providerModel)
        dataStore.edit { prefs ->
            prefs[intPreferencesKey("token_last_input_$key")] = inputTokens
            prefs[intPreferencesKey("token_last_output_$key")] = outputTokens
            prefs[intPreferencesKey("token_last_cached_input_$key")] = cachedInputTokens
        }
    }

    /** Forgets the model's latest request that [saveTokenUsageTotals] kept; its totals stay. */
    suspend fun clearTokenUsage(providerModel: String) {
        val key = keyOf(providerModel)
        dataStore.edit { prefs ->
            for (prefix in listOf("token_last_input_", "token_last_output_", "token_last_cached_input_")) prefs.remove(intPreferencesKey(prefix + key))
        }
    }

    suspend fun clearTokenUsage() {
        dataStore.edit { ClearUsageCountersAction().invoke(it) }
    }

    suspend fun setModelInputPrice(providerModel: String, price: Double) {
        dataStore.edit { ModelInputPriceWriter(providerModel, price).invoke(it) }
    }

    suspend fun setModelCachedInputPrice(providerModel: String, price: Double) {
        dataStore.edit { SetModelInputPriceAction(providerModel, price).invoke(it) }
    }

    suspend fun setModelOutputPrice(providerModel: String, price: Double) {
        dataStore.edit { SetModelOutputPriceAction(providerModel, price).invoke(it) }
    }

    suspend fun setModelPricePerRequest(providerModel: String, price: Double) {
        dataStore.edit { SetPricePerRequestEditor(providerModel, price).invoke(it) }
    }

    suspend fun setModelBillingMode(providerModel: String, mode: BillingMode) {
        dataStore.edit { ZipBackupHelper(providerModel, mode).invoke(it) }
    }

    suspend fun getModelInputPrice(providerModel: String): Double = price("model_input_price_", providerModel)

    suspend fun getModelCachedInputPrice(providerModel: String): Double = price("model_cached_input_price_", providerModel)

    suspend fun getModelOutputPrice(providerModel: String): Double = price("model_output_price_", providerModel)

    suspend fun getModelPricePerRequest(providerModel: String): Double = price("price_per_request_", providerModel)

    /** Per-token billing unless the model is set to be billed per request. */
    suspend fun getModelBillingMode(providerModel: String): BillingMode =
        dataStore.data.first()[stringPreferencesKey("billing_mode_${keyOf(providerModel)}")]
            ?.let { runCatching { BillingMode.valueOf(it) }.getOrNull() } ?: BillingMode.TOKEN

    /** The bookmarked workspace locations, sorted by name. */
    val bookmarksFlow: Flow<List<BookmarkEntry>> = dataStore.data.map { prefs ->
        runCatching {
            Json.decodeFromString(ListSerializer(BookmarkEntry.serializer()), prefs[bookmarksKey] ?: "[]")
        }.getOrDefault(emptyList())
    }

    /** Adds a bookmark, or renames the one with the same uri. */
    suspend fun addBookmark(uri: String, name: String) {
        dataStore.edit { UpdateUriEntryAction(uri, name).invoke(it) }
    }

    suspend fun removeBookmark(uri: String) {
        dataStore.edit { RemoveUriEntryAction(uri).invoke(it) }
    }

    private suspend fun price(prefix: String, providerModel: String): Double =
        dataStore.data.first()[floatPreferencesKey(prefix + keyOf(providerModel))]?.toDouble() ?: 0.0

    /** The stored level (LEVEL_KEY, written by SetIntPreferenceLambda) each time it is set. */
    val layoutFlow: Flow<Int> = dataStore.data.mapNotNull { it[LEVEL_KEY] }

    /** This store, as StandardToolFactory reads it through [instance] (the same as getInstance). */
    fun load(context: Context): ApiPreferences = getInstance(context)

    companion object {
        /** The built-in API key (see getDefaultApiKey). */
        fun defaultApiKey(): String = getDefaultApiKey()

        @JvmField val ENABLE_THINKING_MODE = booleanPreferencesKey("enable_thinking_mode")
        @JvmField val ENABLE_THINKING_GUIDANCE = booleanPreferencesKey("enable_thinking_guidance")
        @JvmField val THINKING_QUALITY_LEVEL = intPreferencesKey("thinking_quality_level")
        @JvmField val headers = stringPreferencesKey("custom_headers")
        @JvmField val SYSTEM_PROMPT_ENABLED = booleanPreferencesKey("system_prompt_enabled")
        /** JSON list of [BookmarkEntry]. */
        @JvmField val bookmarksKey = stringPreferencesKey("workspace_bookmarks")
        @JvmField val MAX_FILE_SIZE_BYTES = intPreferencesKey("max_file_size_bytes")
        @JvmField val PART_SIZE = intPreferencesKey("part_size")
        @JvmField val MAX_TEXT_RESULT_LENGTH = intPreferencesKey("max_text_result_length")
        @JvmField val MAX_IMAGE_HISTORY_USER_TURNS = intPreferencesKey("max_image_history_user_turns")
        @JvmField val MAX_MEDIA_HISTORY_USER_TURNS = intPreferencesKey("max_media_history_user_turns")
        @JvmField val FLAG_DEFAULT_OFF_KEY = booleanPreferencesKey("api_flag_default_off")
        @JvmField val flagKey = booleanPreferencesKey("api_flag")
        @JvmField val API_FLAG_KEY = booleanPreferencesKey("api_api_flag")
        @JvmField val enabledFlagKey = booleanPreferencesKey("api_enabled_flag")
        @JvmField val DISABLED = booleanPreferencesKey("api_disabled")
        /** The repository last switched to in the workspace browser: its document URI and name. */
        @JvmField val CUSTOM_API_URI = stringPreferencesKey("workspace_repo_uri")
        @JvmField val CUSTOM_API_NAME = stringPreferencesKey("workspace_repo_name")
        /** The API key of the built-in default config: the app ships no key of its own, so it is empty. */
        @JvmStatic fun defaultKey(): String = ""
        @JvmField val LEVEL_KEY = intPreferencesKey("api_level")
        @JvmField val KEY_SIZE_BYTES = intPreferencesKey("api_key_size_bytes")
        @JvmField val turnsKey = intPreferencesKey("api_turns")

        /** A model's output and cached-input token totals, as [saveTokenUsage] writes them. */
        @JvmStatic
        fun outputTokensKey(providerModel: String) = intPreferencesKey("token_output_" + providerModel.replace(":", "_"))

        @JvmStatic
        fun cachedTokensKey(providerModel: String) = intPreferencesKey("token_cached_input_" + providerModel.replace(":", "_"))



        @Volatile
        @JvmField
        var instance: ApiPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): ApiPreferences =
            instance ?: synchronized(this) {
                instance ?: ApiPreferences(context.applicationContext).also { instance = it }
            }

        /** The API key a new model config holds before one is entered (see ModelConfig.apiKey). */
        fun placeholder(): String = ""

        /**
         * Writes the thinking-mode and thinking-guidance switches (settingsFlow's first and second,
         * which the chat state's isStreaming and isCompact follow); null leaves one as stored.
         */
        suspend fun updateFlags(preferences: ApiPreferences, enableThinkingMode: Boolean?, enableThinkingGuidance: Boolean?) =
            preferences.updateThinkingSettings(enableThinkingMode, enableThinkingGuidance, null)
    }

    /** The default-settings key group of this store. */
    object DefaultSettings {
        @JvmField val enabledKey = booleanPreferencesKey("api_default_enabled")
    }

    /** The most characters a file read hands back (the "max file size" setting). */
    suspend fun getMaxFileReadLength(): Int = maxFileSizeBytesFlow.first()

    /** The search switch (DefaultSettings.enabledKey, which TogglePreferenceAction writes); on when unset. */
    val searchFlow: Flow<Boolean> = dataStore.data.map { it[DefaultSettings.enabledKey] ?: true }

    /** The thinking-guidance flag of [settingsFlow], as the chat state's selection flag reads it. */
    val selectionFlow: Flow<Boolean> = settingsFlow.map { it.second }

    /** Every stored state of this store, the current one first. */
    val flow: Flow<Preferences> get() = dataStore.data

    /** The stored states that follow the current one, as they are written. */
    val changes: Flow<Preferences> get() = dataStore.data.drop(1)
}
