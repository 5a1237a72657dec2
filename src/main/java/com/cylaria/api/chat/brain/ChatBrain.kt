package com.cylaria.api.chat.brain

import android.content.Context
import app.support.AppContexts
import com.cylaria.core.tools.ToolHandler
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The brain of the chat screen: holds the active chat's [BrainState] and answers the brain's
 * slash commands (/note, /steer, /remember, /recall, /find, /persona, /id) through the same tool
 * bodies the model calls.
 */
class ChatBrain(val context: Context, val toolHandler: ToolHandler?) {

    val toolService = BrainToolService(context, toolHandler)

    /** The tool bodies under the names the slash-command helpers use. */
    val toolExecutor: BrainToolService get() = toolService
    @get:JvmName("memoryService")
    val memoryService: BrainToolService get() = toolService

    /** The memory tool bodies (the same service), as the prompt renderers ask for them. */
    fun getMemoryService(): BrainToolService = toolService
    val promptRunner: BrainToolService get() = toolService

    private val states = ConcurrentHashMap<String, BrainState>()

    /** The state of the active chat; null until a chat is activated. */
    val state = MutableStateFlow<BrainState?>(null)

    /** Makes [chatId] the active chat, keeping each chat's state for when it comes back. */
    suspend fun activateChat(chatId: String) {
        state.value = states.getOrPut(chatId) { TwBrainState(chatId) }
    }

    private suspend fun stateOf(chatId: String): BrainState {
        if (state.value?.chatId != chatId) activateChat(chatId)
        return state.value!!
    }

    /**
     * Auto-remember over the stored messages of [chatId] (the active chat by default): the model
     * compiles them into memories and watches (see [AutoRememberProcessor]) and extracts
     * follow-ups from them.
     */
    suspend fun rememberSession(chatId: String? = state.value?.chatId): AutoRememberResult {
        if (chatId == null) return AutoRememberResult()
        val messages = com.cylaria.data.db.AppDatabase.getDatabase(context).messageDao().getChatMessages(chatId)
        val turns = messages.map { (if (it.sender == "ai") "assistant" else it.sender) to it.content }
        // The finished conversation's dropped threads become follow-ups.
        ProactiveFollowUpExtractor2.extractFollowUps(context, turns)
        return AutoRememberProcessor.autoRemember(context, turns, MemoryManager.getInstance(context))
    }

    /** What the brain remembers about [userQuery], as the recall tool words it. */
    suspend fun answerQuery(userQuery: String): String =
        toolService.recall(mapOf("query" to userQuery), state.value ?: stateOf(""))

    /** The queued tasks of the active chat, joined, or null; they are taken off the queue. */
    fun pendingQueueSummary(): String? {
        val notes = state.value?.midSessionNotes ?: return null
        val queued = notes.filter { it.type == MidSessionNoteType.QUEUE }
        if (queued.isEmpty()) return null
        notes.removeAll(queued)
        return queued.joinToString("; ") { it.content }
    }

    /**
     * Runs a brain slash command typed in [chatId]. A command the brain does not know comes back
     * unhandled so the message is sent as typed.
     */
    suspend fun handleSlashCommand(text: String, chatId: String): SlashCommandOutcome {
        val st = stateOf(chatId)
        val parts = text.trim().removePrefix("/").split(Regex("\\s+"), limit = 2)
        val command = parts[0].lowercase()
        val arg = parts.getOrNull(1)?.trim().orEmpty()
        val response = coroutineScope {
            when (command) {
                "note", "btw" -> AddNoteCoroutine(this@ChatBrain, arg, st)(this)
                "steer", "directive" -> DirectiveCoroutine(this@ChatBrain, arg, st)(this)
                "remember" -> {
                    val (title, content) = arg.split(":", limit = 2).let { it[0].trim() to (it.getOrNull(1)?.trim() ?: it[0].trim()) }
                    SaveMemoryLambda(this@ChatBrain, title, content, st)()
                }
                "recall", "search" -> SearchMemoryQueryLambda(this@ChatBrain, arg, st)(this)
                "find" -> SearchMemoryTitleLambda(this@ChatBrain, arg, st)(this)
                "persona" -> PersonaCommandLambda(this@ChatBrain, arg, st)()
                "id" -> IdLookupCoroutine(this@ChatBrain, arg, st)()
                else -> null
            }
        } ?: return SlashCommandOutcome(handled = false, response = null, error = "Unknown command: /$command")
        val failed = response.startsWith("Error:")
        return SlashCommandOutcome(handled = true, response = response, error = if (failed) response else null)
    }

    /** The brain tools and the active chat's state, under the names the tool-call helpers use. */
    val brainToolService: BrainToolService get() = toolService
    val brainTools: BrainToolHandler by lazy { BrainToolHandler(context) }
    val activeContext: MutableStateFlow<BrainState?> get() = state

    companion object {
        /** One brain per chat id. */
        val instances: MutableMap<String, ChatBrain> = ConcurrentHashMap()

        fun getInstance(context: Context, toolHandler: ToolHandler?, chatId: String): ChatBrain =
            AppContexts.getOrCreateChatBrain(context, toolHandler, chatId)
    }
}

/** What a slash command did: [handled] when the brain ran it, its [response] and any [error]. */
data class SlashCommandOutcome(val handled: Boolean, val response: String?, val error: String?)
