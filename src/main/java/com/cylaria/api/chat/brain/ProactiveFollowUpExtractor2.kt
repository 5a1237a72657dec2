package com.cylaria.api.chat.brain

import android.content.Context

import com.cylaria.util.AppLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [ProactiveFollowUpExtractor2] gets follow-up candidates for the conversation from
 * [ProactiveFollowUpExtractor] and persists up to four of them via [FollowUpManager.createFollowUp].
 */
object ProactiveFollowUpExtractor2 {

    /**
     * Does nothing when no user or assistant message remains, and never throws to the caller
     * except to propagate cancellation; every other failure is logged at verbose level and dropped.
     */
    suspend fun extractFollowUps(
        appContext: Context,
        recentMessages: List<Pair<String, String>>,
    ) {
        // Keep only user and assistant messages (role to content).
        val messages = recentMessages
            .filter { it.first == "user" || it.first == "assistant" }

        // Build a summary string from user+assistant messages, capped at 12,000 chars.
        val conversationText = messages.joinToString("\n") { (role, content) ->
            "$role: ${content}"
        }.take(12_000)

        try {
            if (conversationText.isBlank()) return

            // Extraction runs on the IO dispatcher; conversation text is capped at 12,000
            // characters.
            val candidates = withContext(Dispatchers.IO) {
                ProactiveFollowUpExtractor.extract(appContext, conversationText)
            }.filterNotNull()

            // Only the first four candidates are stored, in the order returned. Priority is
            // clamped to 1..10, so 0 is stored as 1 and 15 as 10.
            if (candidates.isEmpty()) return

            val manager = FollowUpManager.get(appContext)
            candidates.take(4).forEach { candidate ->
                manager.addFollowUp(
                    title = candidate.title,
                    details = candidate.description,
                    priority = candidate.priority.coerceIn(1, 10),
                    source = "auto_extract",
                    tags = candidate.tags,
                    relatedIds = emptyList(),
                    metadata = mapOf("origin" to "conversation_end"),
                )
            }

            AppLog.d("ProactiveFollowUpExtractor", "Persisted ${candidates.size} follow-up candidates")
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLog.v("ProactiveFollowUpExtractor", "Follow-up extraction skipped: ${t.message}")
        }
    }
}
