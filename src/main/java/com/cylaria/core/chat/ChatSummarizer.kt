package com.cylaria.core.chat

import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.enhance.AdvanceStagesCoroutine
import com.cylaria.api.chat.enhance.Stage
import com.cylaria.core.tools.ToolProgress
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import com.cylaria.util.AppLog
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Context summary of a chat: when a chat reaches its model config's thresholds (share of the
 * context window used, or number of user turns since the last summary) the messages since the
 * last summary are condensed by the SUMMARY model into one "summary" message, which then stands
 * for everything before it in later prompts.
 */
object ChatSummarizer {

    private const val TAG = "ChatSummarizer"

    /** The messages a prompt is built from: the latest summary and what follows it. */
    private fun sinceLastSummary(messages: List<ChatMessage>): List<ChatMessage> {
        val last = messages.indexOfLast { it.sender == "summary" }
        return if (last < 0) messages else messages.drop(last)
    }

    /**
     * True when summary is on and either the used share of the context window reaches the token
     * threshold, or (when counting messages) the user turns since the last summary reach the
     * message threshold.
     */
    fun shouldSummarize(messages: List<ChatMessage>, usedTokens: Int, contextTokens: Int, config: ModelConfig): Boolean {
        if (!config.enableSummary) return false
        val recent = sinceLastSummary(messages)
        if (recent.count { it.sender != "summary" } < 2) return false
        if (contextTokens > 0 && usedTokens.toFloat() / contextTokens >= config.summaryTokenThreshold) return true
        return config.enableSummaryByMessageCount &&
            recent.count { it.sender == "user" } >= config.summaryMessageCountThreshold
    }

    /** (role, text) pairs for a model: the summary as a system note, AI turns as assistant. */
    fun toPromptMessages(messages: List<ChatMessage>): List<Pair<String, String>> =
        sinceLastSummary(messages).mapNotNull { m ->
            when (m.sender) {
                "user" -> "user" to m.content
                "ai", "assistant" -> "assistant" to m.content
                "summary" -> "system" to "Summary of the earlier conversation:\n${m.content}"
                "system" -> "system" to m.content
                else -> null
            }
        }

    fun buildPrompt(messages: List<ChatMessage>): List<Pair<String, String>> = toPromptMessages(messages)

    /**
     * Summarizes [messages] (without the last one unless [includeLastMessage]) with the SUMMARY
     * model; null when there is nothing to summarize or the model gave nothing back.
     */
    suspend fun summarize(
        service: EnhancedAIService,
        messages: List<ChatMessage>,
        includeLastMessage: Boolean = true,
        isNsfw: Boolean = false
    ): ChatMessage? {
        val source = if (includeLastMessage) messages else messages.dropLast(1)
        val transcript = toPromptMessages(source)
        if (transcript.none { it.first == "user" || it.first == "assistant" }) return null
        val text = transcript.joinToString("\n\n") { (role, content) -> "[$role]\n$content" }
        val instruction = buildString {
            append("Summarize the conversation below so it can replace it as context. Keep the facts, decisions, open tasks ")
            append("and the user's preferences; leave out pleasantries. Answer with the summary only.")
            if (isNsfw) append(" Keep the content as it is, without judging it.")
        }
        // The chat's progress bar follows the summary as it streams in (ToolProgress "__SUMMARY__").
        val stages = listOf(
            Stage(listOf({ it.isNotEmpty() }), 0.3f, service.context.getString(R.string.summary_stage_reading)),
            Stage(listOf({ it.contains("</think>") }, { it.contains("\n\n") }), 0.7f, service.context.getString(R.string.summary_stage_writing)),
        )
        val advance = AdvanceStagesCoroutine(StringBuilder(), Ref.IntRef().apply { element = -1 }, stages)
        return try {
            val summary = service.complete(listOf("system" to instruction, "user" to text), FunctionType.SUMMARY) { advance(it) }
                .replace(Regex("<think>.*?</think>", RegexOption.DOT_MATCHES_ALL), "").trim()
            if (summary.isEmpty()) null else ChatMessage(sender = "summary", content = summary, roleName = "summary")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "summary failed", e)
            null
        } finally {
            ToolProgress.clear()
        }
    }

    /** The application context, for the summary's strings (the ledger's tool-result notes). */
    val context: android.content.Context get() = com.cylaria.core.application.CylariaApplication.instance
}
