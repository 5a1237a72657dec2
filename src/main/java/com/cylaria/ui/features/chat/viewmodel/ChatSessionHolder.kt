package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import com.cylaria.api.chat.ChatMessageStore
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.PersonalityBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.util.concurrent.ConcurrentHashMap

private const val DEFAULT_CHAT_KEY = "__DEFAULT_CHAT__"

/**
 * The chats whose messages are followed in their stores ([ChatEventCollector] opens them), the
 * chat shown ([chatId]) and its context limits ([ChatRequestFunction]).
 */
class ChatSessionHolder(private val viewModel: ChatViewModel) {
    var chatId: String? = null
    val scope: CoroutineScope get() = viewModel.viewModelScope
    val messageStores: MutableMap<String, ChatMessageStore> = ConcurrentHashMap()
    val collectJobs: MutableMap<String, Job> = ConcurrentHashMap()
    private val loaded: MutableMap<String, List<ChatMessage2>> = ConcurrentHashMap()
    private val limits: MutableMap<String, Triple<Int, Int, Int>> = ConcurrentHashMap()

    /** The messages of [chatId] as its store last gave them. */
    val messages = MutableStateFlow<List<ChatMessage2>>(emptyList())

    fun refresh() {
        messages.value = chatId?.let { loaded[it] } ?: emptyList()
    }

    fun updateMessages(chatId: String, messages: List<ChatMessage2>) {
        loaded[chatId] = messages
    }

    /** True when the shown chat's messages differ from what its store gave last. */
    fun shouldRefresh(chatId: String): Boolean = chatId == this.chatId && loaded[chatId] != messages.value

    /** The context window (first and last message index) and the input tokens counted for it. */
    fun setLimits(chatId: String, start: Int, end: Int, tokens: Int) {
        limits[chatId] = Triple(start, end, tokens)
    }
}

/** The chat screen's values, read from the delegates of [viewModel]. */
class ChatCompositeGate(private val viewModel: ChatViewModel) {
    val readyState: StateFlow<Boolean> get() = viewModel.hasModelConfigFlow
    val chatTitle: StateFlow<String?> by lazy {
        combine(viewModel.chatHistories, viewModel.currentChatId) { chats, id -> chats.firstOrNull { it.id == id }?.title }
            .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, null)
    }
    val chatMessages: StateFlow<List<ChatMessage2>> get() = viewModel.chatHistory
    val currentChatId: StateFlow<String?> get() = viewModel.currentChatId
    val isRecording: MutableStateFlow<Boolean> get() = viewModel.voiceInputState
    val isSending: StateFlow<Boolean> get() = viewModel.isProcessingInput

    /** The text of the reply being streamed, empty while none is. */
    val streamingText: StateFlow<String> by lazy {
        combine(viewModel.chatHistory, viewModel.isStreaming) { messages, streaming ->
            if (streaming) messages.lastOrNull { it.sender == "ai" }?.content.orEmpty() else ""
        }.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, "")
    }
    val lastError: StateFlow<String?> get() = viewModel.errorStateFlow
    val voiceEnabled: StateFlow<Boolean> get() = viewModel.autoReadEnabled
    val micEnabled: MutableStateFlow<Boolean> get() = viewModel.voiceInputState
    val draftText get() = viewModel.userMessage
    val replyToMessage get() = viewModel.messageProcessingDelegate.replyToMessage
    val attachments get() = viewModel.attachments
    val selectedModel: StateFlow<String> get() = viewModel.modelName
    val savedChats: StateFlow<List<ChatHistory>> get() = viewModel.chatHistories
    val isPaused = MutableStateFlow(false)
    val isMuted = MutableStateFlow(false)
    val isBusy: StateFlow<Boolean> get() = viewModel.isProcessingInput
    val busy: StateFlow<Boolean> get() = viewModel.isStreaming
}

/** Who a [ChatTokenSession] counts for. */
class ChatSessionOwner(val host: ChatViewModel)

/**
 * The context window of each chat (first and last message index) with the input tokens counted for
 * it, and the job that follows the AI service's token counts.
 */
class ChatTokenSession(val owner: ChatSessionOwner) {
    var tokenJob: Job? = null
    val scope: CoroutineScope get() = owner.host.viewModelScope
    private val ranges: MutableMap<String, Pair<Int, Int>> = ConcurrentHashMap()
    val positions: MutableMap<String, Int> = ConcurrentHashMap()
    val anchorIndexByChat: MutableMap<String, Int> get() = positions

    val activeChatId: String? get() = owner.host.currentChatId.value
    val activeKey: String? get() = activeChatId
    val range: String get() = activeKey ?: DEFAULT_CHAT_KEY

    val titles: StateFlow<Map<String, String>> by lazy {
        owner.host.chatHistories.map { chats -> chats.associate { it.id to it.title } }
            .stateIn(scope, SharingStarted.Eagerly, emptyMap())
    }
    val drafts = MutableStateFlow<Map<String, String>>(emptyMap())
    val histories: StateFlow<List<ChatHistory>> get() = owner.host.chatHistories
    val cursors = MutableStateFlow<Map<String, Int>>(emptyMap())

    fun indexRange(key: String?): Pair<Int, Int> = ranges[key ?: DEFAULT_CHAT_KEY] ?: (0 to 0)

    fun getRange(key: String): Pair<Int, Int> = indexRange(key)

    fun computeAnchor(chatId: String?): Pair<Int, Int> = indexRange(chatId)

    fun update(key: String, start: Int, end: Int, tokens: Int) {
        ranges[key] = start to end
        positions[key] = tokens
        cursors.value = positions.toMap()
    }

    fun resetSession(chatId: String?, reason: String?) {
        val key = chatId ?: DEFAULT_CHAT_KEY
        ranges.remove(key)
        positions.remove(key)
        cursors.value = positions.toMap()
    }

    /** Stores the service's input token count as the open chat's count. */
    suspend fun collectTokens(service: EnhancedAIService) {
        service.tokenUsageState.collect { (input, _) ->
            val (start, end) = getRange(range)
            update(range, start, end, input)
        }
    }
}

/** Whether the chat is one of the chats answering now. */
class DeleteBotContinuation : suspend (String?, Set<String>) -> Boolean {
    override suspend fun invoke(chatId: String?, activeChatIds: Set<String>): Boolean = chatId != null && chatId in activeChatIds
}

/** Whether the chat has a workspace folder bound. */
class HasNonBlankContentLambda : suspend (String?, List<ChatHistory>) -> Boolean {
    override suspend fun invoke(chatId: String?, histories: List<ChatHistory>): Boolean = hasNonBlankWorkspace(chatId, histories)
}

/**
 * Hands the view model what a flow gives: 0 the AI service's processing state, 2 whether the voice
 * is speaking.
 */
class ViewModelFlowCollector(private val viewModel: ChatViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> viewModel.handleEventInternal(value)
            else -> viewModel.isSpeaking.value = value as Boolean
        }
    }
}

/** Shrinks the open chat's context when it grows past the summary threshold of the chat model. */
class HistoryContextTrimmer(private val viewModel: ChatViewModel) {
    fun enforceSoftContextBudgetIfNeeded() {
        val messages = viewModel.chatHistory.value
        val budget = viewModel.contextLength.value * 1024 * viewModel.summaryTokenThreshold.value
        if (messages.isEmpty() || viewModel.isProcessingInput.value || viewModel.currentWindowSize.value <= budget) return
        viewModel.insertSummaryManually(messages.last(), messages.lastIndex)
    }
}

/** A settings flow of the chat; each change re-applies the context budget ([StateFlowCollector]). */
class ChatSettingsHolder(private val flow: StateFlow<Float>) {
    fun getFlow(): StateFlow<Float> = flow
}

/** The engine's state handed on as the chat's input processing state. */
internal fun ChatViewModel.applyProcessingState(state: Any?) {
    if (state is PersonalityBase) messageProcessingDelegate.inputProcessingState.value = state
}

/** The message's role: its sender ("user", "ai", "summary", ...). */
internal val ChatMessage2.role: String get() = sender

/** Whether the chat screen is shown full screen. */
class ChatScreenFlow(val flow: StateFlow<Boolean>)

/** Creates the AI service while the view model has none ([ChatValueProvider], slot 10). */
class ChatAttachmentStore(private val viewModel: ChatViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.createAiService()
}
