package com.cylaria.services.core

import android.content.Context
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.FunctionType
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Chat state holder using MutableStateFlow
 */
class ChatStateHolder(
    context: Context,
    scope: CoroutineScope,
    /** Receives the chat engine once EnhancedAiInitializer has built it (on the main thread). */
    callback: (EnhancedAIService) -> Unit,
    /** The current chat's id. */
    private val currentChatId: () -> String?
) {
    /**
     * Exposed so helpers such as EnhancedAiInitializer can reach the context, scope and callback.
     */
    val context: Context = context
    val scope: CoroutineScope = scope

    val callback: (EnhancedAIService) -> Unit = callback

    /**
     * ApiPreferences is a shared instance. The two managers below are new for each holder.
     */
    val chatPreferences: ApiPreferences = ApiPreferences.getInstance(context)

    val modelPreferences: ConfigManager = ConfigManager(context)
    val appSettings: FunctionalConfigManager = FunctionalConfigManager(context)

    /**
     * All flows are nullable and start from the defaults given here until collectors overwrite
     * them.
     */
    val isStarted: MutableStateFlow<Boolean?> = MutableStateFlow(true)
    val isStartedFlow: StateFlow<Boolean?> = isStarted.asStateFlow()
    val isBusy: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val isBusyFlow: StateFlow<Boolean?> = isBusy.asStateFlow()

    val isSidebarOpen: MutableStateFlow<Boolean?> = MutableStateFlow(true)
    val isSidebarOpenFlow: StateFlow<Boolean?> = isSidebarOpen.asStateFlow()
    val isStreaming: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val isStreamingFlow: StateFlow<Boolean?> = isStreaming.asStateFlow()
    val isCompact: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val isCompactFlow: StateFlow<Boolean?> = isCompact.asStateFlow()
    val gridColumns: MutableStateFlow<Int?> = MutableStateFlow(2)
    val gridColumnsFlow: StateFlow<Int?> = gridColumns.asStateFlow()
    val isSearchEnabled: MutableStateFlow<Boolean?> = MutableStateFlow(true)
    val isSearchEnabledFlow: StateFlow<Boolean?> = isSearchEnabled.asStateFlow()
    val isFilterActive: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val isFilterActiveFlow: StateFlow<Boolean?> = isFilterActive.asStateFlow()

    val fontSize: MutableStateFlow<Float?> = MutableStateFlow(48.0f)

    val fontSizeFlow: StateFlow<Float?> = fontSize.asStateFlow()
    val maxWidth: MutableStateFlow<Float?> = MutableStateFlow(128.0f)

    val maxWidthFlow: StateFlow<Float?> = maxWidth.asStateFlow()
    val isDialogVisible: MutableStateFlow<Boolean?> = MutableStateFlow(false)

    val isDialogVisibleFlow: StateFlow<Boolean?> = isDialogVisible.asStateFlow()

    /**
     * Shows maxWidth while the dialog is visible and fontSize otherwise; null visibility counts as
     * hidden. With the defaults, that is 128.0 when visible and 48.0 when hidden.
     */
    val uiState: StateFlow<Float?> = combine(
        isDialogVisible,
        fontSize,
        maxWidth
    ) { dialogVisible, collapsedValue, expandedValue ->
        if (dialogVisible == true) expandedValue else collapsedValue
    }.stateIn(
        scope,
        SharingStarted.Eagerly,
        48.0f
    )

    val alpha: MutableStateFlow<Float?> = MutableStateFlow(0.7f)

    val alphaFlow: StateFlow<Float?> = alpha.asStateFlow()

    val isEnabled: MutableStateFlow<Boolean?> = MutableStateFlow(true)

    val isEnabledFlow: StateFlow<Boolean?> = isEnabled.asStateFlow()

    val isVisible: MutableStateFlow<Boolean?> = MutableStateFlow(true)

    val isVisibleFlow: StateFlow<Boolean?> = isVisible.asStateFlow()

    val maxLines: MutableStateFlow<Int?> = MutableStateFlow(16)
    val maxLinesFlow: StateFlow<Int?> = maxLines.asStateFlow()
    val isExpanded: MutableStateFlow<Boolean?> = MutableStateFlow(true)

    val isExpandedFlow: StateFlow<Boolean?> = isExpanded.asStateFlow()
    val isLocked: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val isLockedFlow: StateFlow<Boolean?> = isLocked.asStateFlow()
    val title: MutableStateFlow<String?> = MutableStateFlow("")
    val titleFlow: StateFlow<String?> = title.asStateFlow()
    val subtitle: MutableStateFlow<String?> = MutableStateFlow("")
    val subtitleFlow: StateFlow<String?> = subtitle.asStateFlow()
    val query: MutableStateFlow<String?> = MutableStateFlow("")
    val queryFlow: StateFlow<String?> = query.asStateFlow()
    val provider: MutableStateFlow<ProviderType?> = MutableStateFlow(
        ProviderType.KILO_GATEWAY
    )
    val providerFlow: StateFlow<ProviderType?> = provider.asStateFlow()
    val isConnected: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val isConnectedFlow: StateFlow<Boolean?> = isConnected.asStateFlow()
    val chatMode: MutableStateFlow<String?> = MutableStateFlow("default")
    val chatModeFlow: StateFlow<String?> = chatMode.asStateFlow()

    // Chat options and the current chat's token counters

    val enableThinkingMode = MutableStateFlow(false)
    val enableMemoryQuery = MutableStateFlow(true)
    val enableTools = MutableStateFlow(true)
    val showThinking = MutableStateFlow(false)

    private val windowSize = MutableStateFlow(0)
    val currentWindowSize: StateFlow<Int> = windowSize.asStateFlow()
    private val inputTokens = MutableStateFlow(0)
    val cumulativeInputTokens: StateFlow<Int> = inputTokens.asStateFlow()
    private val outputTokens = MutableStateFlow(0)
    val cumulativeOutputTokens: StateFlow<Int> = outputTokens.asStateFlow()
    private val requestTokens = MutableStateFlow(0 to 0)
    /** Input and output tokens of the latest request. */
    val perRequestTokenCount: StateFlow<Pair<Int, Int>> = requestTokens.asStateFlow()
    private val maxWindow = MutableStateFlow(0)
    /** The chat model's context window, in tokens. */
    val maxWindowSize: StateFlow<Int> = maxWindow.asStateFlow()
    /** How much of the context window the chat fills, 0 to 100. */
    val contextUsagePercent: StateFlow<Int> = combine(windowSize, maxWindow) { used, max ->
        if (max <= 0) 0 else (used * 100 / max).coerceIn(0, 100)
    }.stateIn(scope, SharingStarted.Eagerly, 0)

    /** Loads the stored counters of the chat that became current. */
    fun resetTokenStatistics(chatId: String) {
        windowSize.value = 0
        inputTokens.value = 0
        outputTokens.value = 0
        requestTokens.value = 0 to 0
        scope.launch(Dispatchers.IO) { loadCounters(chatId) }
    }

    /** After a turn: the counters stored with the chat, and the window its messages fill. */
    fun updateTokenCounts(messages: List<ChatMessage>) {
        val chatId = currentChatId() ?: return
        val before = inputTokens.value to outputTokens.value
        scope.launch(Dispatchers.IO) {
            loadCounters(chatId)
            requestTokens.value = (inputTokens.value - before.first) to (outputTokens.value - before.second)
        }
    }

    private suspend fun loadCounters(chatId: String) {
        val chat = ChatHistoryRepository.getInstance(context).loadChat(chatId) ?: return
        inputTokens.value = chat.inputTokens
        outputTokens.value = chat.outputTokens
        windowSize.value = chat.currentWindowSize
        maxWindow.value = (appSettings.getConfigForFunction(FunctionType.CHAT).contextLength * 1024).toInt()
    }

    /** The scope the holder's work runs in (the view model's). */
    val coroutineScope: CoroutineScope get() = scope

    /** Creates the AI service for the chat and hands it to [callback]. */
    suspend fun initConfig() = EnhancedAiInitializer(this)()

    /** The active character card's id, as the send helpers read it (ReadFirstPreferenceLambda). */
    val activeCardIdFlow: Flow<String> get() = CharacterCardManager.getInstance(context).activeCharacterCardIdFlow

    /** The chat model's endpoint while the chat screen edits it (beside [title], the key, [query], the model, and [provider]). */
    val endpoint: MutableStateFlow<String?> = MutableStateFlow("")
    /** Whether a reply is being made ([isBusy]). */
    val processingFlow: StateFlow<Boolean?> get() = isBusyFlow

    /** Reads the current chat's counters again. */
    suspend fun refresh() {
        currentChatId()?.let { loadCounters(it) }
    }

    suspend fun toggleSidebar() = flip(isSidebarOpen)
    suspend fun toggleCompact() = flip(isCompact)
    suspend fun toggleSearch() = flip(isSearchEnabled)
    suspend fun toggleFilter() = flip(isFilterActive)
    suspend fun toggleLock() = flip(isLocked)
    suspend fun toggleStreaming() = flip(isStreaming)

    private fun flip(flag: MutableStateFlow<Boolean?>) {
        flag.value = flag.value != true
    }

    /** Puts the default model's key, endpoint, model and provider into the edited settings. */
    suspend fun loadDefaults() {
        val defaults = modelPreferences.defaultModelConfig()
        title.value = defaults.apiKey
        endpoint.value = defaults.apiEndpoint
        query.value = defaults.modelName
        provider.value = defaults.apiProviderType
    }

    /** Stores the edited key, endpoint, model and provider as the chat model's config. */
    suspend fun saveSettings() {
        val config = appSettings.getConfigForFunction(FunctionType.CHAT)
        val updated = config.copy(
            apiKey = title.value ?: config.apiKey, apiEndpoint = endpoint.value ?: config.apiEndpoint,
            modelName = query.value ?: config.modelName, apiProviderType = provider.value ?: config.apiProviderType,
        )
        modelPreferences.updateModelConfig(updated)
        EnhancedAIService.refreshServiceForFunction(context, FunctionType.CHAT)
    }

    /** The endpoint field as the chat screen's callbacks name it. */
    val hint: MutableStateFlow<String?> get() = endpoint

    /** The edited API key, which the holder keeps in [title] (see [loadDefaults] and [saveSettings]). */
    val apiKey: MutableStateFlow<String?> get() = title

    /** The API store's state as the holder last saw it (null until its flow has given one). */
    val storedPreferences: MutableStateFlow<androidx.datastore.preferences.core.Preferences?> = MutableStateFlow(null)

    /** Takes the API store's current state. */
    fun onCacheUpdated(preferences: androidx.datastore.preferences.core.Preferences) {
        storedPreferences.value = preferences
    }

    /** Takes a state the API store was changed to. */
    fun onChangesUpdated(preferences: androidx.datastore.preferences.core.Preferences) {
        storedPreferences.value = preferences
    }
}

/** ApiKeySaver's copy: the holder's key (title and apiKey alike), model ([query]) and provider; nulls keep the stored value. */
fun com.cylaria.data.model.ModelConfig.copy(title: String?, apiKey: String?, query: String?, provider: ProviderType?) =
    copy(apiKey = apiKey ?: title ?: this.apiKey, modelName = query ?: modelName, apiProviderType = provider ?: apiProviderType)
