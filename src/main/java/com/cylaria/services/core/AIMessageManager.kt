package com.cylaria.services.core

import android.content.Context
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.plan.PlanModeManager
import com.cylaria.core.chat.ChatSummarizer
import com.cylaria.api.chat.brain.TwContextCompressor.CompactionState
import com.cylaria.core.chat.ChatMessageProcessor
import com.cylaria.core.chat.AttachmentFormatter
import com.cylaria.data.model.AttachmentInfo
import com.cylaria.data.model.PromptFunctionType
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.FunctionType
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceBrowser
import com.cylaria.util.AppLog
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import java.util.concurrent.ConcurrentHashMap

/**
 * One chat turn from the service side: the user's message is stored, the reply streams from the
 * chat model (or, in deep-search mode, from a plan), and once it is complete the AI message is
 * stored with its provider, model and token counts (unless the caller stores it, storeReply). The
 * request carries the active character card. Before the request, a chat that has reached its
 * summary thresholds gets a summary message that stands for the turns before it.
 */
object AIMessageManager {

    private const val TAG = "AIMessageManager"

    /** Plan runs in progress, by chat, so a reset can cancel them. */
    val deepSearchPlans = ConcurrentHashMap<String, PlanModeManager>()
    val planModeManagers get() = deepSearchPlans

    /** The AI service answering each chat, so a reset can cancel it. */
    val activeServices = ConcurrentHashMap<String, EnhancedAIService>()

    /** History compaction state of each chat, kept between its messages. */
    val compactionStates = ConcurrentHashMap<String, CompactionState>()

    /** The chats whose turn is in flight, by chat (cleared when the turn's stream ends). */
    val chatStates = ConcurrentHashMap<String, String>()

    /** Where a turn's shared reply stream runs. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    lateinit var context: Context
        private set

    val apiPreferences: ApiPreferences get() = ApiPreferences.getInstance(context)

    /**
     * [text] followed by each attachment as the chat sends and shows it (AttachmentFormatter):
     * images, audio and video become media links where [functionType]'s model takes them
     * directly, anything else an <attachment> tag.
     */
    suspend fun withAttachments(context: Context, text: String, attachments: List<AttachmentInfo>, functionType: FunctionType): String {
        if (attachments.isEmpty()) return text
        this.context = context.applicationContext ?: context
        val config = EnhancedAIService.create(context).functionalConfigManager.getConfigForFunction(functionType)
        val format = AttachmentFormatter(config.enableDirectImageProcessing, config.enableDirectAudioProcessing, config.enableDirectVideoProcessing)
        return text + attachments.joinToString("") { format(it) }
    }

    fun sendMessage(
        context: Context,
        chatId: String,
        message: String,
        functionType: FunctionType = FunctionType.CHAT,
        enableThinking: Boolean = false,
        enableTools: Boolean = true,
        deepSearch: Boolean = false,
        onNonFatalError: suspend (String) -> Unit = {},
        storeReply: Boolean = true
    ): MarkdownRegexVisitor<String> = ProducerStream {
        this@AIMessageManager.context = context.applicationContext ?: context
        val repository = ChatHistoryRepository.getInstance(context)
        val engine = EnhancedAIService.create(context)
        var messages = repository.getChatHistory(chatId)
        messages = summarizeIfNeeded(context, engine, repository, chatId, messages)

        val history = ChatSummarizer.toPromptMessages(messages)
        val userMessage = ChatMessage("user", message)
        backUpWorkspace(context, repository, chatId, userMessage.timestamp)
        repository.addMessage(chatId, userMessage, null)

        val reply = StringBuilder()
        val config = engine.functionalConfigManager.getConfigForFunction(functionType)
        engine.setChatToolsEnabled(chatId, enableTools)
        chatStates[chatId] = message
        val card = CharacterCardManager.getInstance(context).activeCharacterCardFlow.first()
        val stream = ChatMessageProcessor(
            history, deepSearch, engine, message, chatId, "",
            (config.contextLength * 1024).toInt(), config.summaryTokenThreshold.toDouble(),
            onNonFatalError, chatId, functionType, PromptFunctionType.CHAT, enableThinking, false, false,
            {}, card.name, null, card.id, null, ""
        ).invoke(scope)
        try {
            stream.matchInput { chunk ->
                reply.append(chunk)
                emit(chunk)
            }
        } finally {
            planModeManagers.remove(chatId)
            chatStates.remove(chatId)
            if (reply.isNotEmpty()) {
                val (provider, model) = engine.getProviderAndModel(functionType)
                if (storeReply) repository.addMessage(chatId, ChatMessage("ai", reply.toString(), provider = provider, modelName = model), null)
                val service = engine.serviceFor(functionType)
                val window = service.calculateInputTokens("", ChatSummarizer.toPromptMessages(repository.getChatHistory(chatId)))
                repository.updateChatCounters(chatId, engine.totalInputTokens, engine.totalOutputTokens, window)
            }
        }
    }

    /**
     * Backs up the chat's workspace as it stands before the user message of [timestamp], so that
     * rolling the chat back to that message undoes what the reply changed in it. A failed backup
     * is logged and the turn goes on.
     */
    private suspend fun backUpWorkspace(context: Context, repository: ChatHistoryRepository, chatId: String, timestamp: Long) {
        val chat = repository.loadChat(chatId) ?: return
        val workspace = chat.workspace?.takeIf { it.isNotBlank() } ?: return
        try {
            WorkspaceBrowser.getInstance(context).syncState(workspace, timestamp, chat.workspaceEnv)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("AIMessageManager", "workspace backup failed", e)
        }
    }

    /** Inserts a summary before the new turn when the chat's model config thresholds are reached. */
    private suspend fun summarizeIfNeeded(
        context: Context,
        engine: EnhancedAIService,
        repository: ChatHistoryRepository,
        chatId: String,
        messages: List<ChatMessage>
    ): List<ChatMessage> {
        val config = engine.functionalConfigManager.getConfigForFunction(FunctionType.CHAT)
        val used = engine.serviceFor(FunctionType.CHAT).calculateInputTokens("", ChatSummarizer.toPromptMessages(messages))
        val window = (config.contextLength * 1024).toInt()
        if (!ChatSummarizer.shouldSummarize(messages, used, window, config)) return messages
        val summary = ChatSummarizer.summarize(engine, messages) ?: return messages
        AppLog.debug(TAG, "chat $chatId summarized before the new turn")
        repository.addMessage(chatId, summary.copy(timestamp = (messages.lastOrNull()?.timestamp ?: 0L) + 1), null)
        return repository.getChatHistory(chatId)
    }
}
