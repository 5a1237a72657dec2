package com.cylaria.services.core

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.core.tools.ToolProgress
import com.cylaria.data.model.AttachmentInfo
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.ProcessingToolResult
import com.cylaria.data.model.Receiving
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.ExecutingTool
import com.cylaria.data.model.NoneObject
import com.cylaria.data.model.PersonalityBase
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.model.FunctionType
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.util.AppLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import streams.share

/** Message handling delegate: manages the message processing workflow and per-chat state. */
class MessageProcessingDelegate(
        internal val context: Context,
        internal val dataSource: CoroutineScope,
        /** The current chat's id. */
        private val chatViewModel: () -> String?,
        /** Shows a message in the current chat's list (the stored copy is written by the turn). */
        private val voiceViewModel: suspend (ChatMessage) -> Unit,

        private val streamViewModel: suspend () -> Unit,
        private val historyViewModel: () -> EnhancedAIService?,
        /** Shows an error to the user. */
        internal val chatScreenState: (String) -> Unit,
        /** Recounts the chat's tokens from its messages. */
        private val messageHandler: (List<ChatMessage>) -> Unit,
        /** Shows a short notice. */
        private val onChatReady: (String) -> Unit,
        /** Reloads the current chat's messages from storage. */
        private val inputViewModel: suspend () -> List<ChatMessage>,
        /** Whether tools are on. */
        internal val draftViewModel: () -> Boolean,
        private val onError: (String) -> Unit,
        /** Whether replies are read aloud as they stream in. */
        internal val isAutoReadEnabled: () -> Boolean = { false },
        /** Reads one finished sentence of a reply aloud; the first of a reply stops what is being read. */
        internal val onAutoReadSegment: (String, Boolean) -> Unit = { _, _ -> }
) {
    internal val preferences = CharacterCardManager.getInstance(context)

    // configuremanage
    private val settingsStore = ConfigManager(context)

    private val cacheStore = FunctionalConfigManager(context)

    companion object {
        // state shared by all delegate instances
        val isBusy = MutableStateFlow(false)
        private val activeChatIds = MutableStateFlow<Set<String>>(emptySet())
        private val busyByDelegate = ConcurrentHashMap<String, Boolean>()
        // These maps are shared by every delegate and keyed by delegateId, so each instance
        // overwrites only its own entry and the combined flows merge all instances.
        private val chatIdsByDelegate = ConcurrentHashMap<String, Set<String>>()

        /** [delegate]'s [markActivity] and [emitThrottled], as MessageProcessingJob calls them. */
        internal fun markActivity(delegate: MessageProcessingDelegate, chatId: String?) = delegate.markActivity(chatId)
        internal fun emitThrottled(delegate: MessageProcessingDelegate, chatId: String?) = delegate.emitThrottled(chatId)
    }

    /**
     * Identity hash of this instance, used as its key in the shared maps above.
     */
    private val delegateId = "MPD-${System.identityHashCode(this)}"

    private fun normalizeChatId(chatId: String?): String {
        // A null chat id shares one session, state and throttle slot under this key.
        return chatId ?: "__DEFAULT_CHAT__"
    }

    private val _statusFlow = MutableStateFlow(TextFieldValue(""))
    val statusFlow: StateFlow<TextFieldValue> = _statusFlow.asStateFlow()

    val processingFlow: StateFlow<Boolean> = isBusy.asStateFlow()
    val activeChatIdsFlow: StateFlow<Set<String>> = activeChatIds.asStateFlow()

    // per-chat state
    private val _chatStates = MutableStateFlow<Map<String, PersonalityBase>>(emptyMap())
    val chatStatesFlow: StateFlow<Map<String, PersonalityBase>> = _chatStates.asStateFlow()

    /**
     * With no replay and one buffer slot, tryEmit never suspends; an event is dropped when the
     * slot is already full.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val refreshFlow: SharedFlow<Unit> = _refreshEvents.asSharedFlow()

    private val _pendingEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val pendingEventsFlow: SharedFlow<Unit> = _pendingEvents.asSharedFlow()

    private val sessionsByChat = ConcurrentHashMap<String, ChatRuntime>()
    private val lastEmitTimes = ConcurrentHashMap<String, AtomicLong>()
    private val mutedChats = ConcurrentHashMap<String, Boolean>()
    private val pausedChats = ConcurrentHashMap<String, Boolean>()

    init {
        AppLog.d("MessageProcessingDelegate", "MessageProcessingDelegateinitialize: createeventstream")
    }

    /**
     * The loading flag is cleared before publishStatus so the shared busy flags no longer count
     * this session.
     */
    private fun resetSession(session: ChatRuntime) {
        session.responseStream = null
        session.streamCollectionJob?.cancel()
        session.streamCollectionJob = null
        session.isLoading.value = false
        publishStatus()
    }

    private suspend fun processWaifuMode(
            aiMessageId: String,
            chatId: String?,
            getAiMessage: () -> ChatMessage,
            isAutoReadEnabled: Boolean,
            aiService: EnhancedAIService?,
            isRestart: Boolean,
            restartedFromAiMessageId: String?
    ) {
        try {
            val aiMessage = getAiMessage()
            val content = aiMessage.content
            // set by the background step to skip the ready callback below
            var readyHandled = false

            // launch returns true when it has already handled the ready step, so the callback
            // below is not invoked twice.
            withContext(Dispatchers.IO) {
                readyHandled = getOrCreateSession(chatId).launch(
                        delegate = this@MessageProcessingDelegate,
                        aiMessageId = aiMessageId,
                        message = aiMessage,
                        content = content,
                        isAutoReadEnabled = isAutoReadEnabled,
                        aiService = aiService,
                        restartedFromAiMessageId = restartedFromAiMessageId,
                        isRestart = isRestart
                )
            }

            if (isAutoReadEnabled && !readyHandled && aiService != null) {
                onChatReady(chatId, aiService)
            }
        } catch (e: UninitializedPropertyAccessException) {
            AppLog.d("MessageProcessingDelegate", "AImessagenotinitialize，skipstreamcleanupstep")
        } catch (e: Exception) {
            AppLog.e("MessageProcessingDelegate", "processwaifumodewhenoutwrong", e)

            // fall back to publishing the message as it is
            try {
                val aiMessage = getAiMessage()
                val content = aiMessage.content
                val finalMessage = aiMessage.copy(content = content)
                // Fallback publish runs on Main and invokes the ready callback without checking
                // readyHandled.
                withContext(Dispatchers.Main) { SaveAiMessage(chatId, finalMessage) }

                if (isAutoReadEnabled && aiService != null) {
                    onChatReady(chatId, aiService)
                }
            } catch (e2: Exception) {
                AppLog.e("MessageProcessingDelegate", "timetonormalmodealsofailed", e2)
            }
        }
    }

    private fun markActivity(chatId: String?) {
        val cid = normalizeChatId(chatId)
        val atomic = lastEmitTimes.getOrPut(cid) { AtomicLong(0) }
        // Updating the time without a throttle check delays the next throttled refresh by a full
        // 200 ms.
        atomic.set(System.currentTimeMillis())
        _refreshEvents.tryEmit(Unit)
    }

    internal fun emitThrottled(chatId: String?) {
        val cid = normalizeChatId(chatId)
        val now = System.currentTimeMillis()
        val atomic = lastEmitTimes.getOrPut(cid) { AtomicLong(0) }
        val last = atomic.get()
        // Example: last emit at 1000 ms, so a call at 1150 is skipped and one at 1200 emits.
        if (now - last >= 200L) {
            // compareAndSet lets only one of several concurrent callers emit in the same window.
            if (atomic.compareAndSet(last, now)) {
                _refreshEvents.tryEmit(Unit)
            }
        }
    }

    /** The chat of [session] (null for the shared default session), as ChatRuntime.launch reads it. */
    internal fun chatIdOf(session: ChatRuntime): String? =
        sessionsByChat.entries.firstOrNull { it.value === session }?.key?.takeIf { it != "__DEFAULT_CHAT__" }

    fun getOrCreateSession(chatId: String?): ChatRuntime {
        val cid = normalizeChatId(chatId)
        val existing = sessionsByChat[cid]
        if (existing != null) {
            return existing
        }
        val created = ChatRuntime()
        sessionsByChat[cid] = created
        return created
    }

    private fun putChatState(chatId: String?, state: PersonalityBase) {
        // The mute check uses the raw id, so a null chat is never treated as muted.
        if (chatId != null && mutedChats.containsKey(chatId)) {
            // A muted chat ignores only these idle states; other states are still stored.
            if (state is DefaultPersonality || state is NoneObject) {
                return
            }
        }
        // leaving tool execution: reset the tool progress
        if (state !is ProcessingToolResult && state !is ExecutingTool) {
            ToolProgress.reset()
        }

        val cid = chatId ?: "__DEFAULT_CHAT__"
        // A new map is assigned rather than mutated in place, so the StateFlow sees a changed
        // value and emits.
        val newMap = _chatStates.value.toMutableMap()
        newMap[cid] = state
        _chatStates.value = newMap
    }

    fun setChatState(chatId: String, state: PersonalityBase) {
        putChatState(chatId, state)
    }

    fun setPaused(chatId: String, paused: Boolean) {
        // An absent key means not paused, so unpausing removes the entry instead of storing false.
        if (paused) {
            pausedChats[chatId] = true
        } else {
            pausedChats.remove(chatId)
        }
    }

    fun setMuted(chatId: String, muted: Boolean) {
        if (muted) {
            mutedChats[chatId] = true
        } else {
            mutedChats.remove(chatId)
        }
    }

    private fun publishStatus() {
        // The default chat counts toward busy but is left out of the active chat ids.
        val busy = sessionsByChat.values.any { it.isLoading.value }
        val loading = sessionsByChat
                .filterValues { it.isLoading.value }
                .keys
                .filter { it != "__DEFAULT_CHAT__" }
                .toSet()

        busyByDelegate[delegateId] = busy
        chatIdsByDelegate[delegateId] = loading

        activeChatIds.value = chatIdsByDelegate.values.flatten().toSet()

        // True while any delegate instance has a loading session.
        isBusy.value = busyByDelegate.values.any { it }
    }

    fun setStatusMessage(message: String) {
        _statusFlow.value = TextFieldValue(message)
    }


    // What the chat screen reads and drives

    /** The text being typed. */
    val userMessage: MutableStateFlow<TextFieldValue> get() = _statusFlow
    val statusState: MutableStateFlow<TextFieldValue> get() = _statusFlow

    fun setMessage(message: String) = setStatusMessage(message)

    val replyToMessage = MutableStateFlow<ChatMessage?>(null)
    val attachments = MutableStateFlow<List<ChatAttachment>>(emptyList())
    val showAttachmentPanel = MutableStateFlow(false)

    /** Chats whose reply is streaming now. */
    val activeStreamingChatIds: StateFlow<Set<String>> get() = activeChatIdsFlow

    val inputProcessingStateByChatId: StateFlow<Map<String, PersonalityBase>> get() = chatStatesFlow

    /** The current chat's state (idle, receiving, running a tool, error). */
    val inputProcessingState = MutableStateFlow<PersonalityBase>(DefaultPersonality.INSTANCE)

    /** True while the current chat's reply is being produced. */
    val isProcessingInput = MutableStateFlow(false)

    /** True while any chat's reply streams. */
    val isStreaming: StateFlow<Boolean> get() = processingFlow

    /** One event per update of the streaming reply, so the list can follow it. */
    val scrollToBottomEvent: SharedFlow<Unit> get() = refreshFlow

    /**
     * Sends [text] as the user's message of [chatId]: it is shown at once, the reply is shown as
     * it streams in, and when the turn ends the chat is read back from storage, where the turn
     * was stored with the reply's provider, model and token counts.
     */
    fun sendUserMessage(
        chatId: String,
        text: String,
        functionType: FunctionType = FunctionType.CHAT,
        enableThinking: Boolean = false,
        deepSearch: Boolean = false,
        attachments: List<ChatAttachment> = emptyList()
    ) {
        val session = getOrCreateSession(chatId)
        if (session.isLoading.value) return
        session.isLoading.value = true
        publishStatus()
        if (chatId == chatViewModel()) isProcessingInput.value = true
        session.streamCollectionJob = dataSource.launch {
            val timestamp = System.currentTimeMillis()
            try {
                val text = AIMessageManager.withAttachments(context, text, attachments.map { it.toAttachmentInfo() }, functionType)
                streamViewModel(chatId, ChatMessage("user", text, timestamp))
                val aiMessage = ChatMessage("ai", "", timestamp + 1)
                session.currentAiMessage = aiMessage
                putChatState(chatId, Receiving(""))
                val waifuMode = WaifuPreferences.getInstance(context).enableWaifuMode.first()
                var streamAutoRead = false
                StreamResponseCollector(
                    AIMessageManager.sendMessage(
                        context, chatId, text, functionType,
                        enableThinking = enableThinking, enableTools = draftViewModel(), deepSearch = deepSearch,
                        onNonFatalError = { notice -> onChatReady(notice) }, storeReply = !waifuMode
                    ).share(AIMessageManager.scope),
                    chatId, aiMessage, { waifuMode }, { streamAutoRead = true }
                )
                // Published whole or, in waifu mode, sentence by sentence; a reply none of whose
                // sentences was read while streaming is read then.
                processWaifuMode(aiMessage.id, chatId, { aiMessage }, isAutoReadEnabled() && !streamAutoRead &&
                    aiMessage.content.isNotBlank(), historyViewModel(), false, null)
                putChatState(chatId, DefaultPersonality.INSTANCE)
            } catch (e: kotlinx.coroutines.CancellationException) {
                putChatState(chatId, DefaultPersonality.INSTANCE)
                throw e
            } catch (e: Exception) {
                AppLog.e("MessageProcessingDelegate", "sending failed", e)
                putChatState(chatId, com.cylaria.data.model.Error(e.message ?: e.toString()))
                withContext(Dispatchers.Main) { ShowSendFailure(e) }
            } finally {
                session.currentAiMessage = null
                withContext(kotlinx.coroutines.NonCancellable) {
                    session.isLoading.value = false
                    inputViewModel(chatId)
                    refreshProcessingState()
                    publishStatus()
                    markActivity(chatId)
                }
            }
        }
    }

    /** Reads [chatId]'s messages back from storage into the list when it is the open chat. */
    internal suspend fun inputViewModel(chatId: String?) {
        if (chatId == chatViewModel()) messageHandler(inputViewModel())
    }

    /** Shows [message] of [chatId] as it streams; another chat may be open meanwhile, so only its own chat shows it. */
    internal suspend fun streamViewModel(chatId: String, message: ChatMessage) {
        if (chatId == chatViewModel()) voiceViewModel(message)
    }

    /** The open chat's processing flag follows its own session (after a switch as well). */
    fun refreshProcessingState() {
        isProcessingInput.value = sessionsByChat[normalizeChatId(chatViewModel())]?.isLoading?.value == true
    }

    /** Stops the current chat's reply; what has arrived so far is kept. */
    fun cancelCurrentMessage() {
        val chatId = chatViewModel()
        historyViewModel()?.cancelConversation()
        sessionsByChat[normalizeChatId(chatId)]?.let { resetSession(it) }
        isProcessingInput.value = false
    }

    /** The refresh events of the chats, written by the chat screen. */
    val refreshEvents: MutableSharedFlow<Unit> get() = _refreshEvents

    fun getEventFlow(): SharedFlow<Unit> = refreshFlow

    /** Chat ids handed on by EmitActiveChatIdFlow. */
    val pendingEvents = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1)

    /** The scope the delegate's work runs in. */
    val scope: CoroutineScope get() = dataSource

    /** Ends whatever [chatId]'s session was doing, keeping its messages. */
    suspend fun resetChat(chatId: String) {
        sessionsByChat[normalizeChatId(chatId)]?.let { resetSession(it) }
        refreshProcessingState()
    }

    /** Clears the open chat's processing flag. */
    fun resetState() {
        isProcessingInput.value = false
    }

    /** Marks [chatId]'s session busy or free. */
    fun setChatBusy(chatId: String, busy: Boolean) {
        getOrCreateSession(chatId).isLoading.value = busy
        publishStatus()
    }

    /** Streams a completed [turn] of [chatId] to the screen again ([isRetry] when it is retried). */
    internal suspend fun streamModel(turn: Any?, isRetry: Boolean, chatId: String?) {
        if (turn is ChatMessage && chatId != null) streamViewModel(chatId, turn)
    }

    /** [chatId]'s session (see [getOrCreateSession]). */
    fun getOrCreateChatRuntime(chatId: String?): ChatRuntime = getOrCreateSession(chatId)

    /** Publishes the busy flag and the loading chat ids of the sessions. */
    fun publishAggregateFlags() = publishStatus()

    /** After a chat's reply was cancelled: the open chat's processing flag follows its session again. */
    fun onChatCancelled() = refreshProcessingState()

    /** The chats' states ([chatStatesFlow]), as the chat summary reads them. */
    val chatStatuses: StateFlow<Map<String, PersonalityBase>> get() = chatStatesFlow

    /** Sets [chatId]'s state (see [setChatState]). */
    fun setStatus(chatId: String, state: PersonalityBase) = setChatState(chatId, state)

    /** The chats being summarized, and those whose summary is still to be written. */
    val summarizingChats = MutableStateFlow<Set<String>>(emptySet())
    val summaryPendingChats = MutableStateFlow<Set<String>>(emptySet())

    fun setSummarizing(chatId: String, summarizing: Boolean) {
        summarizingChats.value = if (summarizing) summarizingChats.value + chatId else summarizingChats.value - chatId
    }

    fun setSummaryPending(chatId: String, pending: Boolean) {
        summaryPendingChats.value = if (pending) summaryPendingChats.value + chatId else summaryPendingChats.value - chatId
    }

    /** Reads [text] aloud, as MessageProcessingJob hands it each sentence ([isFirst]: it stops what is being read). */
    internal fun onError(text: String, isFirst: Boolean) = onAutoReadSegment(text, isFirst)

    /** The reply of [chatId] that [service] gave is complete: the open chat's flag follows its session and the list refreshes. */
    internal fun onChatReady(chatId: String?, service: EnhancedAIService) {
        refreshProcessingState()
        markActivity(chatId)
    }

    /** The open chat's AI service, as MessageProcessingJob reads it (`chatViewModel.service.enhancedAIService`). */
    internal val enhancedAIService: EnhancedAIService? get() = historyViewModel()
}

/**
 * The delegate as MessageProcessingJob reaches the chat side (`brain.chatViewModel.service`); the
 * delegate's own chatViewModel is the private open-chat id.
 */
internal val MessageProcessingDelegate.chatViewModel: MessageProcessingDelegate get() = this
internal val MessageProcessingDelegate.service: MessageProcessingDelegate get() = this

/** Another name for the chat's message service. */
typealias ChatServiceImpl = MessageProcessingDelegate

/** The attachment as the chat formats it; a file URI stands for its path. */
internal fun ChatAttachment.toAttachmentInfo(): AttachmentInfo =
    AttachmentInfo(if (id.startsWith("file:")) android.net.Uri.parse(id).path ?: id else id, filename, mimeType, content, size)
