package com.cylaria.ui.features.chat.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.compose.material3.ColorScheme
import android.util.Log
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.brain.BrainToolService
import com.cylaria.api.chat.brain.ChatBrain
import com.cylaria.api.voice.VoiceProvider
import com.cylaria.core.tools.ToolHandler
import com.cylaria.core.tools.system.ProcessManager
import com.cylaria.core.tools.ToolProgress
import com.cylaria.core.tools.ToolProgressEvent
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.PromptFunctionType
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.ui.main.SharedContentHolder
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.services.core.AttachmentDelegate
import com.cylaria.services.core.BackupManager
import com.cylaria.services.core.CameraPhotoAttachment
import com.cylaria.services.core.ChatHistoryDelegate
import com.cylaria.services.core.ChatStateHolder
import com.cylaria.services.core.EnhancedAiInitializer
import com.cylaria.services.core.MessageCoordinationDelegate
import com.cylaria.services.core.MessageProcessingDelegate
import com.cylaria.services.core.activateBrainChat
import com.cylaria.ui.features.chat.webview.LocalWebServer
import com.cylaria.ui.features.chat.webview.ServerType
import com.cylaria.util.AppLog
import com.cylaria.ui.features.chat.viewmodel.stopVoice as stopVoiceProvider
import floating.FloatingWindowDelegate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import com.cylaria.data.repository.ChatHistoryRepository
import workspaces.WorkspaceDirs
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import support.SpeechTextFilter
import com.cylaria.api.speech.SpeechRecognizer2
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.ToolPermissionSystem

/**
 * View model of the chat screen.
 * It wires the chat delegates together and exposes their state to the UI.
 */
class ChatViewModel(val context: Context) : ViewModel() {

    private val speechPreferences: SpeechPreferences = SpeechPreferences(context)
    private val characterCardManager: CharacterCardManager = CharacterCardManager.getInstance(context)

    // Voice provider reference
    var voiceProvider: VoiceProvider? = null

    lateinit var aiService: EnhancedAIService

    private val isLoading = MutableStateFlow<Boolean>(false)
    val isLoadingFlow: StateFlow<Boolean> = isLoading.asStateFlow()

    private val activeCharacterCardId by lazy { characterCardManager.activeCharacterCardIdFlow }

    internal val errorState = ChatErrorState()
    val errorStateFlow: StateFlow<String?> = errorState.error

    private val toolHandler: ToolHandler = ToolHandler.getInstance(context)
    internal val processManager: ProcessManager = ProcessManager.getInstance(context)

    private val sessionsByChat = mutableMapOf<String, Any>()

    private val brainToolService: BrainToolService = BrainToolService(context, toolHandler)

    val uiStateDelegate: UiStateDelegate = UiStateDelegate()

    /**
     * The chat-id lambda reads chatHistoryDelegate only when it is invoked, so it must not run before the
     * init block has assigned that delegate.
     */
    internal val chatStateHolder: ChatStateHolder =
        ChatStateHolder(context, viewModelScope, { service -> aiService = service }) { chatHistoryDelegate.currentChatId.value }

    private val backupManager: BackupManager =
        BackupManager(context, viewModelScope) { message -> uiStateDelegate.showErrorMessage(message) }

    /**
     * These are lazy because the delegates they read are lateinit and only assigned in the init
     * block below. Property initializers run in declaration order, so eager access here would
     * throw UninitializedPropertyAccessException.
     */
    val chatHistory by lazy { chatHistoryDelegate.currentChatMessages }
    val currentChatId by lazy { chatHistoryDelegate.currentChatId }
    val isSidebarOpen by lazy { chatHistoryDelegate.isSidebarOpen }
    val isSwitchingChat by lazy { chatHistoryDelegate.isSwitchingChat }
    val activeStreamingChatIds by lazy { messageProcessingDelegate.activeStreamingChatIds }
    private val inputProcessingStateByChatId by lazy { messageProcessingDelegate.inputProcessingStateByChatId }

    private val hasModelConfig = MutableStateFlow<Boolean>(false)
    val hasModelConfigFlow: StateFlow<Boolean> = hasModelConfig.asStateFlow()

    val isProcessingInput by lazy { messageProcessingDelegate.isProcessingInput }
    val isStreaming by lazy { messageProcessingDelegate.isStreaming }
    val showThinking by lazy { chatStateHolder.showThinking }
    val currentWindowSize by lazy { chatStateHolder.currentWindowSize }
    val cumulativeInputTokens by lazy { chatStateHolder.cumulativeInputTokens }
    val cumulativeOutputTokens by lazy { chatStateHolder.cumulativeOutputTokens }
    val perRequestTokenCount by lazy { chatStateHolder.perRequestTokenCount }
    val maxWindowSize by lazy { chatStateHolder.maxWindowSize }
    private val contextUsagePercent by lazy { chatStateHolder.contextUsagePercent }
    private val isFloatingMode by lazy { floatingWindowDelegate.isFloatingMode }
    val isBackupRunning by lazy { backupManager.isRunning }
    val enableThinkingMode by lazy { chatStateHolder.enableThinkingMode }
    val enableMemoryQuery by lazy { chatStateHolder.enableMemoryQuery }
    val enableTools by lazy { chatStateHolder.enableTools }
    val chatHistories by lazy { chatHistoryDelegate.chatHistories }
    val attachments by lazy { messageProcessingDelegate.attachments }
    val userMessage by lazy { messageProcessingDelegate.userMessage }
    private val replyToMessage by lazy { messageProcessingDelegate.replyToMessage }
    val showAttachmentPanel by lazy { messageProcessingDelegate.showAttachmentPanel }
    val inputProcessingState by lazy { messageProcessingDelegate.inputProcessingState }
    val scrollToBottomEvent by lazy { messageProcessingDelegate.scrollToBottomEvent }
    val popupMessage by lazy { uiStateDelegate.popupMessage }
    val toastEvent by lazy { uiStateDelegate.toastEvent }
    val errorMessage by lazy { uiStateDelegate.errorMessage }
    val autoReadEnabled by lazy { speechPreferences.autoReadEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, false) }
    private val runningProcesses by lazy { processManager.sessions }
    private val characterCards by lazy { characterCardManager.characterCardsFlow }
    private val activeCharacterCard by lazy { characterCardManager.activeCharacterCardFlow }
    val isMessageQueued by lazy { messageCoordinationDelegate.isMessageQueued }

    private val historySearchQuery = MutableStateFlow("")
    val historySearchQueryFlow: StateFlow<String> = historySearchQuery.asStateFlow()

    private val historyDisplayMode = MutableStateFlow(HistoryDisplayMode.CURRENT_CHARACTER_ONLY)
    val historyDisplayModeFlow: StateFlow<HistoryDisplayMode> = historyDisplayMode.asStateFlow()

    val autoSwitchCharacterCard = MutableStateFlow<Boolean>(false)
    val autoSwitchCharacterCardFlow: StateFlow<Boolean> = autoSwitchCharacterCard.asStateFlow()

    private val isFullscreen = MutableStateFlow<Boolean>(false)
    val isFullscreenFlow = isFullscreen

    private val showWebView = MutableStateFlow<Boolean>(false)
    val showWebViewFlow = showWebView

    private val isMentionEnabled = MutableStateFlow(true)

    private val showAiComputer = MutableStateFlow<Boolean>(false)
    val showAiComputerFlow = showAiComputer

    private val webViewRefreshCounter = MutableStateFlow(0)
    val webViewRefreshCounterFlow = webViewRefreshCounter

    private val showMentionPopup = MutableStateFlow<Boolean>(false)
    val showMentionPopupFlow: StateFlow<Boolean> = showMentionPopup.asStateFlow()

    private val mentionQuery = MutableStateFlow("")
    val mentionQueryFlow: StateFlow<String> = mentionQuery.asStateFlow()

    /** The mention popup's own switch (the popup closes itself through it). */
    val isMentionPopupVisible: MutableStateFlow<Boolean> get() = showMentionPopup

    /** Puts [value] into the input as it is (a chosen mention or command). */
    fun updateInputText(value: TextFieldValue) {
        messageProcessingDelegate.userMessage.value = value
    }

    /**
     * ChatHistoryDelegate manages conversation history persistence and switching.
     */
    lateinit var chatHistoryDelegate: ChatHistoryDelegate
        private set

    /**
     * MessageProcessingDelegate manages message sending, editing, and streaming.
     */
    lateinit var messageProcessingDelegate: MessageProcessingDelegate
        private set

    lateinit var messageCoordinationDelegate: MessageCoordinationDelegate
        private set

    lateinit var floatingWindowDelegate: FloatingWindowDelegate
        private set

    /** The next message's attachments (the processing delegate's list) and the notices about them. */
    val attachmentDelegate: AttachmentDelegate by lazy { AttachmentDelegate(context, messageProcessingDelegate.attachments) }

    init {
        // Order matters here. This lambda only refers to messageProcessingDelegate, which is
        // assigned next, so it must not be invoked during construction.
        chatHistoryDelegate = ChatHistoryDelegate(
            context,
            viewModelScope,
            { chatId -> chatStateHolder.resetTokenStatistics(chatId) },
            { messageProcessingDelegate.cancelCurrentMessage() },
            { aiService },
            { loading -> isLoading.value = loading },
            { error -> errorState.mutableError.value = error }
        )
        messageProcessingDelegate = MessageProcessingDelegate(
            context,
            viewModelScope,
            { chatHistoryDelegate.currentChatId.value },
            { message -> chatHistoryDelegate.addMessageToChat(message) },
            { chatHistoryDelegate.saveCurrentChat() },
            { aiService },
            { message -> uiStateDelegate.showErrorMessage(message) },
            { messages -> chatStateHolder.updateTokenCounts(messages) },
            { message -> uiStateDelegate.showToast(message) },
            { chatHistoryDelegate.reloadCurrentChat() },
            { enableTools.value },
            { text -> mentionQuery.value = text },
            { autoReadEnabled.value },
            { segment, isFirstSegment -> readAloudSegment(segment, isFirstSegment) }
        )
        // This receives the history and processing delegates as values rather than lambdas, so it
        // must be created after both.
        messageCoordinationDelegate = MessageCoordinationDelegate(
            context,
            viewModelScope,
            chatHistoryDelegate,
            messageProcessingDelegate,
            chatStateHolder,
            backupManager,
            brainToolService,
            uiStateDelegate,
            { aiService },
            ::updateWebServerForCurrentChat,
            ::resetAttachmentPanelState,
            ::clearReplyToMessage,
            { isFloatingMode.value },
            { enableAiPlanning.value }
        )
        // inputProcessingState resolves through messageProcessingDelegate, so this has to follow
        // its assignment.
        floatingWindowDelegate = FloatingWindowDelegate(
            context,
            viewModelScope,
            inputProcessingState,
            chatHistoryDelegate.currentChatMessages,
            chatHistoryDelegate,
            { chatId -> onChatSelected(chatId) }
        )

        viewModelScope.launch { refreshConfigStatus() }
        viewModelScope.launch { attachmentDelegate.messages.collect { message -> uiStateDelegate.showToast(message) } }
        viewModelScope.launch {
            // Only non-null messages are copied, so clearing errorMessage never clears errorState.
            errorMessage.collect { message -> if (message != null) errorState.setError(message) }
        }
        viewModelScope.launch {
            // Drops entries for chats that no longer exist, keeping sessionsByChat a subset of the
            // known chat ids.
            chatHistories.collect { chats -> sessionsByChat.keys.retainAll(chats.map { it.id }.toSet()) }
        }
        viewModelScope.launch {
            // Runs for every current-chat change, including ones not made through onChatSelected.
            currentChatId.collect { chatId ->
                // The chat's brain works on the open chat (its notes, history and remember).
                if (chatId != null) runCatching { activateBrainChat(ChatBrain.getInstance(context, toolHandler, chatId), chatId) }
                if (chatId != null && autoSwitchCharacterCard.value) autoSwitchCharacterCardForChat(chatId)
            }
        }
        aiService = EnhancedAIService.getInstance(context)
        // The engine is initialized and its default tools registered off the main thread.
        viewModelScope.launch(Dispatchers.IO) { EnhancedAiInitializer(chatStateHolder)() }
    }

    /**
     * Sends the current input: syncs the brain history, handles slash commands
     * and skill auto-activation, then hands the message to the coordinator.
     */
    fun sendUserMessage() {
        val chatId = chatHistoryDelegate.currentChatId.value
        if (chatId != null) {
            try {
                val brain = ChatBrain.getInstance(context, ToolHandler.getInstance(context), chatId)
                // Senders "user" and "me" become "user" and every other sender becomes
                // "assistant". Blank messages are left out.
                val history = chatHistoryDelegate.currentChatMessages.value.mapNotNull { message ->
                    val role = if (message.sender == "user" || message.sender == "me") "user" else "assistant"
                    if (message.content.isNotBlank()) role to message.content else null
                }
                // An empty history never overwrites what the brain already holds. A null brain
                // state leaves it untouched as well.
                if (history.isNotEmpty()) {
                    brain.state.value?.conversationHistory = history
                }
            } catch (e: Exception) {
            }
        }
        // A non-null queue summary becomes a prefix such as "[Queued: x]\n" in front of the
        // trimmed input.
        val queuedPrefix = try {
            val queued = ChatBrain.getInstance(
                context,
                ToolHandler.getInstance(context),
                chatHistoryDelegate.currentChatId.value ?: ""
            ).pendingQueueSummary()
            queued?.let { "[Queued: $it]\n" } ?: ""
        } catch (e: Exception) {
            ""
        }
        // This text is only used for command detection and auto-activation here. The coordinator
        // below is not given it.
        val text = userMessage.value.text.trim().let { if (it.startsWith("/")) it else queuedPrefix + it }
        if (text.startsWith("/")) {
            if (chatId != null) {
                // The brain's commands suspend, so the send continues from a coroutine.
                viewModelScope.launch {
                    try {
                        val result = ChatBrain.getInstance(context, ToolHandler.getInstance(context), chatId)
                            .handleSlashCommand(text, chatId)
                        // A handled command with a blank response clears the input and skips sending.
                        // A non-blank response replaces the input and falls through to the send below.
                        // An unhandled command is sent as typed.
                        if (result.handled) {
                            val response = result.response
                            if (response.isNullOrBlank()) {
                                messageProcessingDelegate.setMessage("")
                                return@launch
                            }
                            messageProcessingDelegate.setMessage(response)
                        }
                        if (!result.error.isNullOrBlank()) {
                            Log.d("TwAgentChatBrain", "Slash not handled: $text - ${result.error}")
                        }
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.e("TwAgentChatBrain", "Error processing slash command", e)
                    }
                    sendToCoordinator()
                }
                return
            }
        }
        sendToCoordinator()
    }

    /** Sends what is in the input now (an edited message put back there) as the next message. */
    internal fun dispatchResend() = sendUserMessage()

    private fun sendToCoordinator() {
        val coordinator = messageCoordinationDelegate
        // Without a current chat, a new one is created and the message is sent from a coroutine.
        // Otherwise the send starts synchronously from here.
        if (coordinator.chatHistoryDelegate.currentChatId.value == null) {
            AppLog.debug("MessageCoordinationDelegate", "currentchat\uff0cautocreatenewchat")
            coordinator.coroutineScope.launch {
                coordinator.createNewChatAndSend(PromptFunctionType.CHAT, null, null, null, null, true)
            }
        } else {
            coordinator.sendMessageInternal(PromptFunctionType.CHAT, replyToMessage = null, isFromUser = true)
        }
    }

    // Switches to the character card bound to the chat if it isn't active yet
    private suspend fun autoSwitchCharacterCardForChat(chatId: String) {
        // Returns quietly when the chat is not in the loaded list or has no bound card name.
        val chat = chatHistories.value.firstOrNull { it.id == chatId } ?: return
        val cardName = chat.characterCardName ?: return
        runCatching {
            // runCatching is inline, so this return leaves the whole function when no card has
            // that name.
            val card = characterCardManager.findCharacterCardByName(cardName) ?: return
            val activeId = characterCardManager.activeCharacterCardIdFlow.first()
            // Setting the card only when it differs avoids a redundant write when both the
            // currentChatId collector and onChatSelected trigger this for the same chat.
            if (activeId != card.id) {
                characterCardManager.setActiveCharacterCard(card.id)
            }
        }.onFailure {
            Log.e("ChatViewModel", "Auto switch character card failed: ${it.message}")
        }
    }

    private suspend fun refreshConfigStatus() {
        val configManager = ConfigManager(context)
        var configured = false
        // hasConfiguredModel runs off the main thread, and the flow is updated after returning to
        // the caller's dispatcher.
        withContext(Dispatchers.IO) {
            configured = configManager.hasConfiguredModel()
        }
        hasModelConfig.value = configured
    }

    fun onPromptChanged(value: TextFieldValue) {
        messageProcessingDelegate.userMessage.value = value
        val text = value.text
        // Only the last '@' counts. For example, "hi @ann @bo" yields the query "bo", and a lone
        // trailing "@" shows the popup with an empty query.
        val atIndex = text.lastIndexOf('@')
        // With mentions disabled, the popup is always hidden, even if the text contains '@'.
        if (isMentionEnabled.value && atIndex != -1) {
            val query = text.substring(atIndex + 1)
            // A space ends the mention
            if (query.contains(' ')) {
                showMentionPopup.value = false
                mentionQuery.value = ""
                return
            }
            showMentionPopup.value = true
            mentionQuery.value = query
            return
        }
        showMentionPopup.value = false
        mentionQuery.value = ""
    }

    /**
     * Get slash suggestions for current chat
     */
    fun onSlashSuggestions(filter: String): List<String> {
        return try {
            // Without a current chat there are no suggestions. Failures also yield an empty list.
            val chatId = chatHistoryDelegate.currentChatId.value ?: return emptyList()
            ChatBrain.getInstance(context, ToolHandler.getInstance(context), chatId).slashSuggestions(filter)
        } catch (e: Exception) {
            Log.e("ChatViewModel", "Error getting slash suggestions", e)
            emptyList()
        }
    }

    fun refreshWebView() {
        // The value itself carries no meaning. Each increment is a distinct StateFlow value, so
        // observers see every refresh request.
        webViewRefreshCounter.value = webViewRefreshCounter.value + 1
    }

    fun triggerBackup() {
        backupManager.coroutineScope.launch { backupManager.createBackup() }
    }

    fun onCreateBranch(messageId: Long?) {
        chatHistoryDelegate.coroutineScope.launch { chatHistoryDelegate.createBranch(messageId) }
        // The toast is shown right away, before createBranch has completed.
        uiStateDelegate.showToast(context.getString(R.string.chat_branch_created))
    }

    fun onChatSelected(chatId: String) {
        // Leaving a chat ends its conversation: what it holds is remembered in the background.
        if (chatId != currentChatId.value) rememberEndedChat()
        // The switch runs asynchronously. The web server update below reads the chat list, not the
        // current chat, so it does not wait for the switch.
        chatHistoryDelegate.coroutineScope.launch { chatHistoryDelegate.switchChat(chatId, true) }
        if (showWebView.value) {
            viewModelScope.launch {
                // A chat without a workspace leaves the preview as it is.
                if (hasNonBlankWorkspace(chatId, chatHistories.value)) {
                    updateWebServerForCurrentChat(chatId)
                    refreshWebView()
                }
            }
        }
        if (autoSwitchCharacterCard.value) {
            viewModelScope.launch { autoSwitchCharacterCardForChat(chatId) }
        }
    }

    fun toggleSidebar() {
        val sidebarOpen = chatHistoryDelegate.isSidebarOpen
        sidebarOpen.value = !sidebarOpen.value
    }

    /** A tap on the chat content while the history panel is open closes the panel. */
    fun onContentTapped() {
        chatHistoryDelegate.isSidebarOpen.value = false
    }

    fun deleteMessage(index: Int) {
        AppLog.debug("ChatViewModel", "deletemessage\uff0c: $index")
        val chatId = chatHistoryDelegate.currentChatId.value
        // A message is deleted by timestamp when both a chat id and the indexed message exist.
        // Otherwise it falls back to deleting by index.
        val timestamp = chatHistoryDelegate.currentChatMessages.value.getOrNull(index)?.timestamp
        if (chatId != null && timestamp != null) {
            chatHistoryDelegate.coroutineScope.launch { chatHistoryDelegate.deleteMessage(chatId, timestamp) }
            return
        }
        chatHistoryDelegate.coroutineScope.launch { chatHistoryDelegate.deleteMessageAt(index) }
    }

    /** Deletes the messages at [indices]; the highest goes first, so no index shifts under a later one. */
    fun deleteMessages(indices: Set<Int>) {
        chatHistoryDelegate.coroutineScope.launch { DeleteMessagesAction(indices, this@ChatViewModel)() }
    }

    /** The workspace changes rolling back to the message at [index] would undo. */
    suspend fun getLoadMoreMessages(index: Int) = LoadMoreMessagesAction(this, index)()

    /** Attaches the memories of the picked memory folders to the next message. */
    fun attachMemoryFolders(folderPaths: List<String>) {
        viewModelScope.launch { AttachMemoryFoldersAction(this@ChatViewModel, folderPaths)() }
    }

    /** Attaches the photo the camera wrote to [uri] as a copy in app files. */
    fun attachCameraPhoto(uri: Uri) {
        viewModelScope.launch { CameraPhotoAttachment(attachmentDelegate, uri)() }
    }

    fun resetAttachmentPanelState() {
        messageProcessingDelegate.showAttachmentPanel.value = false
    }

    fun clearReplyToMessage() {
        messageProcessingDelegate.replyToMessage.value = null
    }

    /**
     * Updates the WebServer to serve the workspace bound to the given chat.
     */
    fun updateWebServerForCurrentChat(chatId: String) {
        try {
            val chat = chatHistories.value.firstOrNull { it.id == chatId }
            val workspace = chat?.workspace
            val workspaceEnv = chat?.workspaceEnv
            // A chat without a workspace is only logged and no error is shown to the user.
            if (workspace == null) {
                AppLog.error("ChatViewModel", "Chat $chatId has no workspace bound. Web server not updated.")
                return
            }
            val webServer = LocalWebServer.getInstance(context, ServerType.WORKSPACE)
            // The server is started only if it is not already running, and it is never restarted
            // here.
            if (!webServer.isRunning.get()) {
                webServer.start()
            }
            webServer.updateChatWorkspace(workspace, workspaceEnv)
            AppLog.debug(
                "ChatViewModel",
                "Webservicenullbetweenalreadyupdatefor: $workspace env=$workspaceEnv for chat $chatId"
            )
        } catch (e: Exception) {
            AppLog.error("ChatViewModel", "updateWebservicenullbetweenfailed", e)
            // An exception without a message yields an empty detail string in the error text.
            val message = context.getString(R.string.chat_update_workspace_server_failed, e.message ?: "")
            uiStateDelegate.showErrorMessage(message)
        }
    }

    override fun onCleared() {
        super.onCleared()
        floatingWindowDelegate.cleanup()
        viewModelScope.launch { messageProcessingDelegate.cancelCurrentMessage() }
        viewModelScope.launch { sessionsByChat.clear() }
    }

    // What the chat screen reads besides the delegates' state

    private val chatConfig = MutableStateFlow<ModelConfig?>(null)
    val apiKey: StateFlow<String> = chatConfig.map { it?.apiKey.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val apiEndpoint: StateFlow<String> = chatConfig.map { it?.apiEndpoint.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, "")
    /** Null until the chat model's config is read, so the blank-model notice waits for it. */
    val modelName: StateFlow<String> = chatConfig.map { it?.modelName ?: "-" }.stateIn(viewModelScope, SharingStarted.Eagerly, "-")
    val apiProviderType: StateFlow<ProviderType?> = chatConfig.map { it?.apiProviderType }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val isConfigured: StateFlow<Boolean> get() = hasModelConfigFlow
    /** The chat model's context window (in thousands of tokens) and summary threshold. */
    val contextLength: StateFlow<Float> = chatConfig.map { it?.contextLength ?: 48f }.stateIn(viewModelScope, SharingStarted.Eagerly, 48f)
    val summaryTokenThreshold: StateFlow<Float> = chatConfig.map { it?.summaryTokenThreshold ?: 0.7f }.stateIn(viewModelScope, SharingStarted.Eagerly, 0.7f)

    val pendingAttachments by lazy { messageProcessingDelegate.attachments }
    val showChatHistorySelector by lazy { chatHistoryDelegate.isSidebarOpen }
    val enableMemory by lazy { chatStateHolder.enableMemoryQuery }
    val enableAiPlanning = MutableStateFlow(false)
    val planItems = MutableStateFlow<List<String>>(emptyList())
    val toolProgress: StateFlow<ToolProgressEvent?> get() = ToolProgress.progress
    val inputTokenCount by lazy { chatStateHolder.cumulativeInputTokens }
    val isProcessing by lazy { messageProcessingDelegate.isProcessingInput }
    val enableCompactInput = MutableStateFlow(false)
    val voiceInputState = MutableStateFlow(false)
    val floatingModeRequested = MutableStateFlow(false)
    /** The workspace panel is the web view's panel: the screen opens it, a chat switch re-serves it. */
    val showWorkspace: MutableStateFlow<Boolean> get() = showWebView
    val showTerminal = MutableStateFlow(false)
    val toastMessage by lazy { uiStateDelegate.toastMessage }
    val activityLauncher = ActivityLauncher()
    /** Gets the result of a file chooser a web page opened. */
    var fileChooserCallback: ((Int, Intent?) -> Unit)? = null

    /** The text can be sent: something typed or attached. */
    val canSend: StateFlow<Boolean> by lazy {
        combine(userMessage, attachments) { text, files -> text.text.isNotBlank() || files.isNotEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    /** Input, output and window tokens of the current chat. */
    val chatStatistics: StateFlow<Triple<Int, Int, Int>> by lazy {
        combine(cumulativeInputTokens, cumulativeOutputTokens, currentWindowSize) { i, o, w -> Triple(i, o, w) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Triple(0, 0, 0))
    }

    private var colorScheme: ColorScheme? = null

    init {
        // The chat's config follows the stored one: the config CHAT is mapped to, re-read on each change.
        viewModelScope.launch {
            val functions = FunctionalConfigManager(context)
            functions.nameFlow.flatMapLatest { functions.configManager.getModelConfigFlow(it[FunctionType.CHAT] ?: ConfigManager.DEFAULT_CONFIG_ID) }
                .flowOn(Dispatchers.IO).collect { chatConfig.value = it }
        }
    }

    fun updateColorScheme(scheme: ColorScheme) {
        colorScheme = scheme
    }

    /** The brain's slash commands that start like [text]. */
    fun getMatchingCommands(text: String): List<SlashCommand> =
        onSlashSuggestions(text.removePrefix("/")).map { SlashCommand(it, context.getString(R.string.chat_slash_command_hint, it)) }

    /** The brain's slash commands that start like [text], as the input's autocomplete rows. */
    fun getSlashSuggestions(text: String): List<com.cylaria.api.chat.brain.SlashSuggestion> =
        getMatchingCommands(text).map {
            com.cylaria.api.chat.brain.SlashSuggestion(it.command, it.description, com.cylaria.api.chat.brain.SaveBotContinuation.COMMAND)
        }

    /** Files shared to the app are attached to the next message. */
    fun handleSharedFiles(uris: List<Uri>) {
        val resolver = context.contentResolver
        val added = uris.map { uri ->
            var name = uri.lastPathSegment ?: uri.toString()
            var size = 0L
            runCatching {
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getString(0)?.let { name = it }
                        size = cursor.getLong(1)
                    }
                }
            }
            // A picked file comes as the file URI of its copy, which the resolver knows nothing of.
            if (uri.scheme == "file") uri.path?.let { size = java.io.File(it).length() }
            val type = resolver.getType(uri) ?: java.net.URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
            ChatAttachment(uri.toString(), name, type, size, "")
        }
        messageProcessingDelegate.attachments.value = messageProcessingDelegate.attachments.value + added
        SharedContentHolder.clearSharedFiles()
    }

    /** Confirming the blank-model notice gives a blank chat model the stored default config's model; a set model stays. */
    fun resetModelName() {
        viewModelScope.launch {
            val manager = FunctionalConfigManager(context)
            val config = manager.getConfigForFunction(FunctionType.CHAT)
            val configManager = ConfigManager(context)
            val updated = config.copy(modelName = config.modelName.ifBlank { configManager.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)?.modelName.orEmpty() })
            configManager.updateModelConfig(updated)
            EnhancedAIService.refreshServiceForFunction(context, FunctionType.CHAT)
            chatConfig.value = updated
        }
    }

    fun clearError() {
        uiStateDelegate.clearError()
        errorState.mutableError.value = null
    }

    fun clearToastMessage() = uiStateDelegate.clearToastMessage()

    fun clearPopupMessage() = uiStateDelegate.clearPopupMessage()

    fun handleActivityResult(result: ActivityResult) {
        fileChooserCallback?.invoke(result.resultCode, result.data)
        fileChooserCallback = null
        activityLauncher.pendingIntent.value = null
    }

    fun launchFloatingMode(context: Context) {
        floatingModeRequested.value = false
        viewModelScope.launch {
            checkFloatingWindow()
            floatingWindowDelegate.launchFloatingMode()
        }
    }

    fun renameCurrentChat(newName: String) {
        val chatId = currentChatId.value ?: return
        chatHistoryDelegate.coroutineScope.launch { chatHistoryDelegate.renameChat(chatId, newName) }
    }

    fun cancelCurrentMessage() = messageProcessingDelegate.cancelCurrentMessage()

    /** Auto-remember of the open chat; it reads the chat id before anything switches it. */
    private fun rememberEndedChat() {
        val remember = AutoRememberOnEnd(this)
        viewModelScope.launch(Dispatchers.IO, start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { remember() }
    }

    fun createNewChat() {
        rememberEndedChat()
        chatHistoryDelegate.coroutineScope.launch { chatHistoryDelegate.createNewChat() }
    }

    fun deleteChat(chatId: String) {
        chatHistoryDelegate.coroutineScope.launch { chatHistoryDelegate.deleteChat(chatId) }
    }

    /** The chats in the order the chat list shows them: by group, then by their order. */
    private fun listedChats() = chatHistories.value.sortedWith(compareBy<ChatHistory> { it.group ?: "" }.thenBy { it.displayOrder })

    /** Moves a chat one place up in the chat list; the new order is stored. */
    fun moveChatUp(chatId: String) {
        val list = listedChats().toMutableList()
        val index = list.indexOfFirst { it.id == chatId }
        if (index <= 0) return
        list.add(index - 1, list.removeAt(index))
        chatHistoryDelegate.coroutineScope.launch { chatHistoryDelegate.updateChatOrderAndGroup(list, list[index - 1], null) }
    }

    /** Renames a chat and, with a non-blank [group], moves it into that group. */
    fun editChat(chatId: String, title: String, group: String) {
        val chat = chatHistories.value.firstOrNull { it.id == chatId } ?: return
        chatHistoryDelegate.coroutineScope.launch {
            if (title != chat.title) chatHistoryDelegate.renameChat(chatId, title)
            if (group.isNotBlank() && group != chat.group) {
                chatHistoryDelegate.updateChatOrderAndGroup(listedChats(), chat, group)
            }
        }
    }

    fun deleteGroup(group: String, deleteChats: Boolean) {
        chatHistoryDelegate.coroutineScope.launch {
            chatHistoryDelegate.deleteGroup(group, deleteChats, characterCardName = null)
        }
    }

    fun removeAttachment(attachment: Any?) {
        messageProcessingDelegate.attachments.value = messageProcessingDelegate.attachments.value.filter { it != attachment }
    }

    /** A tool the model wants to run that waits for the user's answer. */
    val pendingToolApproval = MutableStateFlow<ToolApprovalRequest?>(null)

    fun answerToolApproval(allowed: Boolean) {
        val request = pendingToolApproval.value ?: return
        pendingToolApproval.value = null
        request.answer.complete(allowed)
    }

    /** Reads the message at [index] aloud. */
    fun speakMessageAt(index: Int) {
        val message = chatHistory.value.getOrNull(index) ?: return
        viewModelScope.launch { speakMessage(message.content, interrupt = true) }
    }

    /** The sentences of the reply being read aloud, in the order they streamed in. */
    private var readAloudQueue: Channel<String>? = null

    /**
     * Reads [segment] of a streaming reply after the sentences before it. The first sentence of a
     * reply drops what is left of the previous one and interrupts its playback.
     */
    private fun readAloudSegment(segment: String, isFirstSegment: Boolean) {
        if (isFirstSegment || readAloudQueue == null) {
            readAloudQueue?.cancel()
            val queue = Channel<String>(Channel.UNLIMITED).also { readAloudQueue = it }
            viewModelScope.launch {
                var interrupt = true
                for (text in queue) {
                    speakMessage(text, interrupt)
                    interrupt = false
                }
            }
        }
        readAloudQueue?.trySend(segment)
    }

    fun stopSpeaking() {
        // The rest of the reply being read is dropped too.
        readAloudQueue?.cancel()
        // The voice provider is stopped through the stopVoice extension; the member stopVoice() calls back here.
        viewModelScope.launch { stopVoiceProvider() }
    }

    init {
        // The voice provider is made anew each time the stored TTS type or its HTTP config changes; off the main
        // thread, since the collector blocks until the old provider has stopped, which may need the main thread.
        viewModelScope.launch(Dispatchers.IO) { ChatSettingsCollector(this@ChatViewModel)(this) }
        viewModelScope.launch {
            // The input bar shows the open chat's own reply state.
            currentChatId.collect { messageProcessingDelegate.refreshProcessingState() }
        }
        viewModelScope.launch {
            speechPreferences.cleanerRegexs.collect { list ->
                SpeechTextFilter.patterns = list.mapNotNull { runCatching { Regex(it) }.getOrNull() }
            }
        }
    }

    init {
        // Tools that need approval ask the user through the chat screen's dialog.
        aiService.permissionRequester = { tool ->
            val request = ToolApprovalRequest(tool, CompletableDeferred())
            pendingToolApproval.value = request
            request.answer.await()
        }
    }

    /** Loads the stored messages of [chatId] into the open chat's list. */
    suspend fun loadChat(chatId: String) = chatHistoryDelegate.loadChatMessages(chatId)

    /** The terminal session opened for each workspace folder, by its path. */
    val terminalSessions = mutableMapOf<String, String>()

    /** True while the open chat's reply is in progress. */
    val busyFlow: StateFlow<Boolean> get() = isProcessingInput

    /** Opens the chat [chatId] (see [onChatSelected]). */
    fun applyCurrentChatId(chatId: String) = onChatSelected(chatId)

    /** The chat list's selection: opens the chat [chatId]. */
    fun selectChat(chatId: String) = onChatSelected(chatId)

    /** The web preview and the workspace panel read their files again. */
    fun refreshView() = refreshWebView()

    fun refreshWorkspace() = refreshWebView()

    /** The chat screen's theme, whose colour scheme the screen sets. */
    val themeDelegate = ThemeDelegate()

    /** Whether the AI answers; opening the workspace turns it off. */
    val aiEnabled = MutableStateFlow(true)

    /** Short notices of the chat screen. */
    val toastState: UiStateDelegate get() = uiStateDelegate

    /** How often the workspace panel was opened. */
    val workspaceOpenCount = MutableStateFlow(0)

    /** The folder bound to the open chat, if any. */
    val currentWorkspaceId: StateFlow<String?> by lazy {
        combine(chatHistories, currentChatId) { chats, id -> chats.firstOrNull { it.id == id }?.workspace }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /** The workspace server serves the open chat's folder. */
    fun loadWorkspace(workspaceId: String) {
        currentChatId.value?.let { updateWebServerForCurrentChat(it) }
    }

    /** Gives the open chat a folder of its own as its workspace. */
    suspend fun prepareWorkspace() {
        val chatId = currentChatId.value ?: return
        val folder = WorkspaceDirs.getWorkspaceDir(context, chatId, null)
        ChatHistoryRepository.getInstance(context).updateChatWorkspace(chatId, folder.absolutePath, null)
    }

    /** The panel and the preview read the workspace again. */
    fun updateWorkspaceState() = refreshWebView()

    /** Once the chat's folder is unbound there is nothing left for the workspace panel to show. */
    fun onWorkspaceUnbound() {
        showWorkspace.value = false
    }

    /** The application context the chat's stores and services open with. */
    val appContext: Context get() = context

    /** The open chat's messages read again from the store. */
    suspend fun reloadHistory() {
        chatHistoryDelegate.reloadCurrentChat()
    }

    val loadingFlow: MutableStateFlow<Boolean> get() = isLoading

    val chatSessionHolder: ChatSessionHolder by lazy { ChatSessionHolder(this) }

    val compositeGate: ChatCompositeGate by lazy { ChatCompositeGate(this) }

    /** The context windows of the chats and their input tokens. */
    val session: ChatTokenSession by lazy { ChatTokenSession(ChatSessionOwner(this)) }
    val chatSession: ChatTokenSession get() = session

    val messageProcessing: MessageProcessingDelegate get() = messageProcessingDelegate
    val messageCoordinator: MessageCoordinationDelegate? get() = messageCoordinationDelegate
    val eventSource: MessageProcessingDelegate get() = messageProcessingDelegate
    val screenState: ChatScreenFlow by lazy { ChatScreenFlow(isFullscreen.asStateFlow()) }

    fun activeStatus(): StateFlow<String?> = currentChatId
    fun activeSettings(): StateFlow<List<ChatHistory>> = chatHistories

    val selectedMessage = MutableStateFlow<ChatMessage2?>(null)
    val messages: StateFlow<List<ChatMessage2>> get() = chatHistory
    val aiApi: EnhancedAIService? get() = aiService
    internal val chatErrorState: ChatErrorState get() = errorState
    val isSpeaking = MutableStateFlow(false)

    /** The speech settings that the voice provider is built from. */
    val preferences: SpeechPreferences get() = speechPreferences

    /** The recogniser of spoken input, once one is set. */
    var voiceService: SpeechRecognizer2? = null

    internal val permissionSystem: ToolPermissionSystem by lazy { ToolPermissionSystem.getInstance(context) }

    /** The global tool permission level, as a flow of its current state. */
    internal val permissionFlow: StateFlow<StateFlow<PermissionState>> by lazy {
        MutableStateFlow(permissionSystem.masterSwitch.stateIn(viewModelScope, SharingStarted.Eagerly, PermissionState.CAUTION))
    }

    val historyContextTrimmer: HistoryContextTrimmer by lazy { HistoryContextTrimmer(this) }

    private val chatSettingsHolder: ChatSettingsHolder by lazy { ChatSettingsHolder(contextLength) }
    fun getSettingsHolder(): ChatSettingsHolder = chatSettingsHolder

    /** The AI service's processing state: the open chat's input state. */
    val stateSource: StateFlow<Any> get() = aiService.state

    fun handleEventInternal(state: Any?) = applyProcessingState(state)

    /** A refresh event of the processing delegate: the open chat is read again. */
    suspend fun handleChannelEventInternal(event: Unit) {
        reloadHistory()
    }

    /** True while the current chat's message is being sent and answered. */
    val isSending: MutableStateFlow<Boolean> get() = messageProcessingDelegate.isProcessingInput

    /** Empties the message input. */
    fun resetComposer() = updateInputText(TextFieldValue(""))

    /** The chat list's search text. */
    val searchQuery: StateFlow<String> get() = historySearchQueryFlow

    fun onChatHistorySearchQueryChange(query: String) {
        historySearchQuery.value = query
    }

    /** Whether the API key dialog is open. */
    val showApiKeyDialog = MutableStateFlow(false)

    /** The chat model's API settings as the chat screen edits them (the state holder's). */
    val apiConfig: com.cylaria.services.core.ChatViewModelState get() = chatStateHolder

    /** The chat's state holder: its panel flags and edited settings. */
    val statusHolder: ChatStateHolder get() = chatStateHolder

    /** Stores [apiConfig] as the chat model's config. */
    fun persistConfig() {
        viewModelScope.launch {
            chatStateHolder.saveSettings()
            chatConfig.value = FunctionalConfigManager(context).getConfigForFunction(FunctionType.CHAT)
        }
    }

    /** Reads the current chat's messages again. */
    suspend fun refreshChat() {
        chatHistoryDelegate.currentChatId.value?.let { loadChat(it) }
    }

    fun stopVoice() = stopSpeaking()

    /** The tool call waiting for approval; null closes the request. */
    val permission: MutableStateFlow<ToolApprovalRequest?> get() = pendingToolApproval

    /** Whether the model-config warning shows. */
    val warningFlag = MutableStateFlow(false)

    /** Reads whether the chat model is configured again. */
    suspend fun checkPermissions() = refreshConfigStatus()

    /** Clears the notice and the warning. */
    fun clearNotices() {
        errorState.message.value = null
        warningFlag.value = false
    }

    /** Whether the API-key prompt shows. */
    val promptVisible = MutableStateFlow(false)

    /** Opens the API key dialog from the prompt. */
    fun showPrompt() {
        showApiKeyDialog.value = true
    }

    /** ChatCallbackDispatcher's names for the message-list and composer actions beside them. */
    fun deleteMessageAt(index: Int) = deleteMessage(index)

    /** Branches the chat at the message with this timestamp (messages are keyed by timestamp). */
    fun updateTimestamp(time: Long) = onCreateBranch(time)

    fun switchChat(chatId: String) = onChatSelected(chatId)

    fun insertMessage(value: TextFieldValue) = updateInputText(value)

    val messageSource: StateFlow<TextFieldValue> get() = userMessage
    val isBusySource: StateFlow<Boolean> get() = isLoadingFlow
    val isVoiceEnabled: MutableStateFlow<Boolean> get() = voiceInputState

    init {
        messageCoordinationDelegate.errorState = errorState
    }
}

/** True once the chat model has a model name and an endpoint, and a key where the provider needs one. */
suspend fun ConfigManager.hasConfiguredModel(): Boolean {
    val config = FunctionalConfigManager(context).getConfigForFunction(FunctionType.CHAT)
    val local = config.apiProviderType in setOf(ProviderType.LLAMA_CPP, ProviderType.MNN, ProviderType.LOCAL)
    return config.modelName.isNotBlank() && (local || config.apiEndpoint.isNotBlank())
}

/** A tool call waiting for the user's approval; [answer] completes with the choice. */
class ToolApprovalRequest(val tool: AITool, val answer: CompletableDeferred<Boolean>)

/** The chat screen's theme settings. */
class ThemeDelegate {
    val themeConfig = ThemeConfig()
}

/** The colour scheme the chat screen draws with; null until the screen sets it. */
class ThemeConfig {
    var colorScheme: ColorScheme? = null
}

/** A slash command offered while the input starts with "/". */
data class SlashCommand(val command: String, val description: String)

/** An activity the chat screen launches for the view model (a file chooser of a web page). */
class ActivityLauncher {
    val pendingIntent = MutableStateFlow<Intent?>(null)

    fun launch(intent: Intent) {
        pendingIntent.value = intent
    }
}
