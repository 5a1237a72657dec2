/*
 * Writes a growing agent reply into a chat while it streams. Each call appends the chunk,
 * publishes the full text so far through the shared response Ref, and saves a two-message chat
 * snapshot. The run is read through its Ref on every call, so the current initialMessage and
 * chatId are used.
 */
package com.cylaria.core.agentrun

import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.util.AppLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "AgentRunExecutor"

class ChatChunkStreamer(
    private val responseBuilder: StringBuilder,
    private val response: Ref.ObjectRef<String>,
    private val collector: FlowCollector<AgentRunResult>,
    private val chatHistoryManager: ChatHistoryRepository,
    private val run: Ref.ObjectRef<AgentRun>,
    private val baseTimestamp: Long,
    private val title: String,
    private val group: String?,
    private val source: String
) {
    suspend operator fun invoke(chunk: String) {
        responseBuilder.append(chunk)
        // Snapshots hold the whole reply so far: chunks "Hel" then "lo" save "Hel" and then
        // "Hello".
        response.element = responseBuilder.toString()
        val partial = response.element
        collector.runCatching {
            chatHistoryManager.saveChat(
                ChatHistory(
                    id = run.element.chatId,
                    title = title,
                    messages = listOf(
                        ChatMessage2("user", run.element.initialMessage, baseTimestamp),
                        ChatMessage2("ai", partial, baseTimestamp + 1)
                    ),
                    group = group,
                    source = source
                )
            )
        }.onFailure {
            // Save failures are only logged; the chunk stays in the buffer and appears in the next
            // snapshot.
            AppLog.warn(
                TAG,
                "Failed to stream chunk to chat: ${it.message}"
            )
        }
    }
}
