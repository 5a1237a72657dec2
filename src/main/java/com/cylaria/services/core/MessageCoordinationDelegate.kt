package com.cylaria.services.core

import android.content.Context
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.brain.BrainToolService
import com.cylaria.core.chat.ChatSummarizer
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.PromptFunctionType
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.ui.features.chat.viewmodel.UiStateDelegate
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Joins the chat delegates for one send: takes the typed text (and the quoted message), clears
 * the input and the attachment panel, makes sure a chat exists, and hands the turn to
 * [MessageProcessingDelegate]. A message sent while the chat's reply still streams waits and is
 * sent when that reply ends.
 */
class MessageCoordinationDelegate(
    val context: Context,
    val coroutineScope: CoroutineScope,
    val chatHistoryDelegate: ChatHistoryDelegate,
    val messageProcessingDelegate: MessageProcessingDelegate,
    val chatStateHolder: ChatStateHolder,
    val backupManager: BackupManager,
    val brainToolService: BrainToolService,
    val uiStateDelegate: UiStateDelegate,
    private val getAiService: () -> EnhancedAIService?,
    private val updateWebServerForCurrentChat: (String) -> Unit,
    private val resetAttachmentPanelState: () -> Unit,
    private val clearReplyToMessage: () -> Unit,
    private val isFloatingMode: () -> Boolean,
    /** Plan mode: the turn is answered by a plan whose steps run one after the other. */
    private val isAiPlanningEnabled: () -> Boolean = { false }
) {
    val scope: CoroutineScope get() = coroutineScope
    var coordinationJob: Job? = null

    private val queued = MutableStateFlow(false)
    /** True while a message waits for the reply in progress. */
    val isMessageQueued: StateFlow<Boolean> = queued.asStateFlow()

    /** Creates a chat (for [characterCardName] when given), then sends the typed message in it. */
    suspend fun createNewChatAndSend(
        promptFunctionType: PromptFunctionType,
        characterCardName: String?,
        group: String?,
        replyToMessage: ChatMessage?,
        workspace: String?,
        isFromUser: Boolean
    ) {
        val chat = chatHistoryDelegate.createNewChat(characterCardName, group)
        if (workspace != null) updateWebServerForCurrentChat(chat.id)
        sendMessageInternal(promptFunctionType, replyToMessage, isFromUser)
    }

    /** Sends the typed text (with the quoted message) in the current chat. */
    fun sendMessageInternal(
        promptFunctionType: PromptFunctionType,
        replyToMessage: ChatMessage?,
        isFromUser: Boolean
    ) {
        val chatId = chatHistoryDelegate.currentChatId.value ?: return
        val typed = messageProcessingDelegate.userMessage.value.text.trim()
        val quote = replyToMessage ?: messageProcessingDelegate.replyToMessage.value
        if (typed.isBlank() && messageProcessingDelegate.attachments.value.isEmpty()) return
        val attachments = messageProcessingDelegate.attachments.value
        val text = buildString {
            if (quote != null) append("> ").append(quote.content.lines().joinToString("\n> ")).append("\n\n")
            append(typed)
        }
        if (isFromUser) {
            messageProcessingDelegate.setMessage("")
            messageProcessingDelegate.attachments.value = emptyList()
            resetAttachmentPanelState()
            clearReplyToMessage()
        }
        val functionType = when (promptFunctionType) { PromptFunctionType.CHAT -> FunctionType.CHAT }
        val session = messageProcessingDelegate.getOrCreateSession(chatId)
        if (session.isLoading.value) {
            // Sent once the reply in progress ends.
            queued.value = true
            coordinationJob = coroutineScope.launch {
                session.isLoading.first { !it }
                queued.value = false
                send(chatId, text, functionType, attachments)
            }
            return
        }
        send(chatId, text, functionType, attachments)
    }

    private fun send(chatId: String, text: String, functionType: FunctionType, attachments: List<ChatAttachment>) {
        AppLog.debug("MessageCoordinationDelegate", "sending in chat $chatId")
        messageProcessingDelegate.sendUserMessage(
            chatId, text, functionType, enableThinking = chatStateHolder.enableThinkingMode.value,
            deepSearch = isAiPlanningEnabled(), attachments = attachments
        )
    }

    /** True while a chat is being summarized; [summaryFlow] names that chat. */
    val busyFlow = MutableStateFlow(false)
    val summaryFlow = MutableStateFlow<String?>(null)

    /** True while a chat's memory update waits; [memoryFlow] names that chat. */
    val pendingFlow = MutableStateFlow(false)
    val memoryFlow = MutableStateFlow<String?>(null)

    val loadingFlow: StateFlow<Boolean> get() = busyFlow

    /** The other names the send helpers use for these delegates. */
    val chatDelegate: ChatHistoryDelegate get() = chatHistoryDelegate
    val chatState: ChatStateHolder get() = chatStateHolder
    val chatRepository get() = chatHistoryDelegate.chatRepository

    /** The chat's history, status store and AI service, under the names the chat summary uses. */
    val history: ChatHistoryDelegate get() = chatHistoryDelegate
    val chatStatusStore: MessageProcessingDelegate get() = messageProcessingDelegate
    val chatValueProvider: () -> EnhancedAIService? get() = getAiService

    /** The token counts of each chat, as its history row holds them. */
    val windowSizes: ChatWindowSizes get() = ChatWindowSizes(chatHistoryDelegate)

    /** Whether a send is under way (see [busyFlow]). */
    val sending: MutableStateFlow<Boolean> get() = busyFlow

    /** The chat a send or summary is running for, or null. */
    val mutableCurrentChatId = MutableStateFlow<String?>(null)

    /**
     * Sends in [chatIdOverride] (else the current chat) the text [messageTextOverride] (else the
     * typed text), as AwaitNewChatThenSendLambda does once a new chat exists.
     */
    fun sendMessage(
        promptFunctionType: PromptFunctionType,
        roleCardIdOverride: String? = null,
        chatIdOverride: String? = null,
        messageTextOverride: String? = null,
        proxySenderNameOverride: String? = null,
        isAgentMode: Boolean = false
    ) {
        if (chatIdOverride == null && messageTextOverride == null) {
            sendMessageInternal(promptFunctionType, null, true)
            return
        }
        val chatId = chatIdOverride ?: chatHistoryDelegate.currentChatId.value ?: return
        val text = messageTextOverride ?: messageProcessingDelegate.userMessage.value.text.trim()
        if (text.isBlank()) return
        send(chatId, text, FunctionType.CHAT, emptyList())
    }

    /**
     * Summarizes [messages] (the open chat's when null) and inserts the summary after the last AI
     * message, or appends it when [finalMessage]; true when a summary was made.
     */
    suspend fun generateSummary(messages: List<ChatMessage>?, finalMessage: Boolean): Boolean {
        val service = getAiService() ?: return false
        val source = messages ?: chatHistoryDelegate.currentChatMessages.value
        val summary = ChatSummarizer.summarize(service, source, isNsfw = false) ?: return false
        val position = if (finalMessage) source.size else chatHistoryDelegate.findLastAiIndex(source)
        chatHistoryDelegate.insertMessageAt(summary, position)
        return true
    }

    /** The chat whose summary is being made; null while none is. */
    val summarizingChatId = MutableStateFlow<String?>(null)
    val isSummarizing = MutableStateFlow(false)
    var summaryJob: Job? = null
    val processingDelegate: MessageProcessingDelegate get() = messageProcessingDelegate

    /** Where the chat screen's notices go; the chat view model hands in its own. */
    internal var errorState = com.cylaria.ui.features.chat.viewmodel.ChatErrorState()

    /** Stops the reply being made and the turn that waits for it. */
    fun stop() {
        coordinationJob?.cancel()
        coordinationJob = null
        queued.value = false
        messageProcessingDelegate.cancelCurrentMessage()
    }

    /** Summarizes the current chat now and inserts the summary after its last message. */
    suspend fun summarize() {
        val chatId = chatHistoryDelegate.currentChatId.value ?: return
        val engine = getAiService() ?: return
        isSummarizing.value = true
        summarizingChatId.value = chatId
        try {
            val repository = com.cylaria.data.repository.ChatHistoryRepository.getInstance(context)
            val messages = repository.loadMessages(chatId)
            val summary = com.cylaria.core.chat.ChatSummarizer.summarize(engine, messages) ?: return
            repository.addMessage(chatId, summary.copy(timestamp = (messages.lastOrNull()?.timestamp ?: 0L) + 1), null)
            chatHistoryDelegate.loadChatMessages(chatId)
        } finally {
            isSummarizing.value = false
            summarizingChatId.value = null
        }
    }

    /**
     * The names ManualMemoryUpdate reads: the AI service through aiServiceManager.serviceState
     * (this delegate, which holds getAiService), the UI state and the chat history delegates.
     */
    val aiServiceManager: MessageCoordinationDelegate get() = this
    val serviceState: MessageCoordinationDelegate get() = this
    val enhancedAiService: EnhancedAIService? get() = getAiService()
    val stateHolder: UiStateDelegate get() = uiStateDelegate
    val historyDelegate: ChatHistoryDelegate get() = chatHistoryDelegate
}
