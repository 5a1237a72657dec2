/*
 * Executes one agent run and reports its outcome as a single AgentRunResult on the given
 * collector. The run is first stored through AgentRunRepository and mirrored into a chat whose AI
 * reply starts empty. Overlay bots then go through helper.runOverlay, while other runs stream a
 * reply from EnhancedAIService that ChatChunkStreamer writes into the chat chunk by chunk. A
 * shared Ref holds the run, so a media tag added to its initial message is seen by the streamer,
 * the transcript update and the final writes. The finally block stores the status, resets the AI
 * service state and saves the final chat snapshot.
 */
package com.cylaria.core.agentrun

import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.core.bots.BotKind
import com.cylaria.core.bots.BotStore
import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.Processing
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.util.AppLog
import com.cylaria.util.stream.collect
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "AgentRunExecutor"

/**
 * Holds the run as the caller passed it; invoke works on a copy held in a Ref and never changes
 * this field.
 */
class AgentRunFlow internal constructor(
    private val run: AgentRun,
    private val helper: AgentRunHelper
) {
    suspend operator fun invoke(
        collector: FlowCollector<AgentRunResult>
    ) {
        // The Ref lets the media-tag rewrite replace the run while ChatChunkStreamer and
        // RunInputUpdater, which hold the same Ref, read the current copy.
        val runRef = Ref.ObjectRef<AgentRun>()
        runRef.element = run
        // Duration is measured from the run's own startedAt, not from when this method began.
        val startMs = runRef.element.startedAt
        val repo = AgentRunRepository.getInstance(helper.context)
        val chatManager = ChatHistoryRepository.getInstance(helper.context)
        val title = helper.describeRun(runRef.element)
        // A run with a botId is filed as a bot run in the Bots group; one without is a subagent
        // run under Subagents.
        val chatSource = if (runRef.element.botId != null) "bot_run" else "subagent_run"
        val chatGroup = when (chatSource) {
            "bot_run" -> "Bots"
            "subagent_run" -> "Subagents"
            else -> null
        }
        repo.createRun(runRef.element)
        val runInitMs = System.currentTimeMillis()

        // Register the chat right away with an empty AI message so the run shows up immediately.
        collector.runCatching {
            // The AI reply is stamped one millisecond after the user message so it sits strictly
            // after it; every later snapshot reuses both timestamps.
            val messages = arrayListOf(
                ChatMessage2("user", runRef.element.initialMessage, runInitMs),
                ChatMessage2("ai", "", runInitMs + 1)
            )
            chatManager.saveChat(
                ChatHistory(
                    id = runRef.element.chatId,
                    title = title,
                    messages = messages,
                    group = chatGroup,
                    source = chatSource
                )
            )
            AppLog.debug(TAG, "Bot chat session registered: $title ($chatSource)")
        }.onFailure {
            // The failure is only logged, so a chat that could not be registered does not stop the
            // run.
            AppLog.warn(TAG, "Failed to register bot chat at start: ${it.message}")
        }

        val aiService = EnhancedAIService.getInstance(helper.context)
        // Marks the shared AI service as processing; the finally block puts DefaultPersonality
        // back.
        aiService.state.value =
            Processing(helper.context.getString(R.string.enhanced_processing_message))
        val response = Ref.ObjectRef<String>()
        response.element = ""
        val responseBuilder = StringBuilder()
        // Cancellation is checked before failure when the status is chosen, so a run flagged both
        // ways ends CANCELLED.
        var cancelled = false
        var failed = false
        try {
        val botKind = helper.resolveBotKind(runRef.element)
        if (botKind == BotKind.OVERLAY) {
            val botId = runRef.element.botId
            val bot = if (botId != null) {
                BotStore.getInstance(helper.context).loadBot(botId).getOrNull()
            } else null
            // A failed bot load or a blank mediaType leaves the task untouched.
            val mediaType = bot?.mediaType?.takeUnless { it.isBlank() }
            if (mediaType != null) {
                // Media-generation bots get their task tagged with the configured generator.
                val category = MediaCategory.fromKey(mediaType)
                val generator = if (category != null) {
                    MediaGenerationStep(helper, category)()
                } else null
                if (generator != null && !generator.isBlank()) {
                    val tag = "@" + MediaCatalog.normalizeUrl(generator)
                    val input = runRef.element.initialMessage.trim()
                    // Any leading mention is dropped before the generator tag is added; for
                    // example "@old   draw a cat" becomes "draw a cat", and the message becomes
                    // "@" plus the normalized generator, a space, then "draw a cat".
                    val stripped = Regex("^@\\S+\\s*").replaceFirst(input, "")
                    runRef.element = runRef.element.copy(initialMessage = tag + " " + stripped.trim())
                    AppLog.debug(
                        TAG,
                        "execute: media-gen bot ${runRef.element.botId} auto-tagged task with $tag"
                    )
                } else {
                    // Without a generator the run still proceeds with the original message.
                    AppLog.warn(
                        TAG,
                        "execute: media-gen bot ${runRef.element.botId} has no configured ${category?.label ?: mediaType} generator"
                    )
                }
            }
        }

            response.element = if (botKind == BotKind.OVERLAY) {
                val result = helper.runOverlay(runRef.element)
                val message = result.message
                // Overlay results are classified by message text: an exact "task stopped by user"
                // means cancelled; the listed prefixes, or a result neither successful nor
                // completed, mean failed.
                if (message == "task stopped by user") {
                    cancelled = true
                } else if (message.startsWith("Delegated overlay run failed") ||
                    message.startsWith("Overlay agent is off") ||
                    message.startsWith("No model configured") ||
                    (!result.success && !result.completed)
                ) {
                    failed = true
                }
                // Non-blank details are appended after a blank line.
                val details = result.details.takeUnless { it.isBlank() }
                if (details != null) "$message\n\n$details" else message
            } else {
                val chatService = EnhancedAIService.getInstance(helper.context)
                val runId = runRef.element.runId
                val chatId = runRef.element.chatId
                val botId = runRef.element.botId ?: "(none)"
                val task = helper.openMentionTarget(runRef.element.initialMessage)
                // The task is wrapped in a header carrying runId, chatId and botId, so a
                // request_approval tool call can pass run_id and chat_id back.
                val prompt = "[Run context: runId=$runId chatId=$chatId botId=$botId" +
                    "\nWhen calling request_approval, pass run_id and chat_id from this context.]\n\n" +
                    task
                val transcriptUpdater = RunInputUpdater(repo, runRef)
                // No earlier history is sent, so the prompt alone starts the conversation, with
                // tools allowed.
                val stream = chatService.sendMessage(
                    message = prompt,
                    chatHistory = emptyList(),
                    enableTools = true
                )
                val streamer = ChatChunkStreamer(
                    responseBuilder,
                    response,
                    collector,
                    chatManager,
                    runRef,
                    runInitMs,
                    title,
                    chatGroup,
                    chatSource
                )
                // Each chunk is appended to responseBuilder and the whole partial reply is saved
                // to the chat, so response.element holds the full text once the stream ends.
                stream.collect { chunk -> streamer(chunk) }
                // The stored transcript keeps the wrapped prompt, not the user's original message.
                transcriptUpdater(listOf("user" to prompt, "assistant" to response.element))
                response.element
            }
        } catch (e: CancellationException) {
            cancelled = true
            throw e
        } catch (e: Throwable) {
            AppLog.error(
                TAG,
                "AgentRun ${runRef.element.runId} failed during collection",
                e
            )
            // Any other error marks the run FAILED and propagates, so no AgentRunResult is emitted
            // on this path.
            failed = true
            throw e
        } finally {
            val endMs = System.currentTimeMillis()
            val status = when {
                cancelled -> AgentRunStatus.CANCELLED
                failed -> AgentRunStatus.FAILED
                else -> AgentRunStatus.DONE
            }
            // The record gets whatever text was collected, which may be partial or empty after an
            // error.
            repo.updateRun(
                runRef.element.copy(status = status, finalMessage = response.element, endedAt = endMs)
            )
            aiService.state.value = DefaultPersonality.INSTANCE
            // The final snapshot writes the complete response under the same chat id as every
            // earlier snapshot.
            collector.runCatching {
                val messages = arrayListOf(
                    ChatMessage2("user", runRef.element.initialMessage, runInitMs),
                    ChatMessage2("ai", response.element, runInitMs + 1)
                )
                chatManager.saveChat(
                    ChatHistory(
                        id = runRef.element.chatId,
                        title = title,
                        messages = messages,
                        group = chatGroup,
                        source = chatSource
                    )
                )
            }.onFailure {
                AppLog.warn(TAG, "Failed to persist bot chat final snapshot: ${it.message}")
            }
            AppLog.debug(
                TAG,
                "AgentRun ${runRef.element.runId} ended with status=$status (${endMs - startMs}ms)"
            )
        }

        // runRef.element was not given an endedAt in the finally block, so this is the run's own
        // endedAt if it had one, otherwise the current time; for example, startedAt 1000 and
        // endedAt 4500 give durationMs 3500.
        val endedAt = runRef.element.endedAt ?: System.currentTimeMillis()
        collector.emit(
            AgentRunResult(
                runId = runRef.element.runId,
                chatId = runRef.element.chatId,
                finalMessage = response.element,
                status = when {
                    // Recomputed with the same rule as in the finally block, so it matches the
                    // stored status.
                    cancelled -> AgentRunStatus.CANCELLED
                    failed -> AgentRunStatus.FAILED
                    else -> AgentRunStatus.DONE
                },
                startedAt = startMs,
                endedAt = endedAt,
                durationMs = endedAt - startMs
            )
        )
    }
}
