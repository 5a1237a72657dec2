/*
 * Turns string tool parameters into a Watch, stores it in the WatchStore shared for the service's
 * context, and returns a readable confirmation. A missing title returns an error string instead of
 * throwing, and the scope argument is unused.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.Watch

class AddWatchLambda(private val params: Map<String, String>, private val service: BrainToolService) {

    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope?): String {
        val title = params["title"]?.trim()
            ?: return "Error: title parameter required"
        // Description and predicate each fall back to the title, so a title alone gives a watch
        // whose predicate is that title.
        val description = params["description"] ?: params["content"] ?: title
        val predicate = params["predicate"] ?: params["query"] ?: title
        // An unparsable silence_after_ms falls back to silenceWindowMs
        val silenceWindowMs = (params["silence_after_ms"]?.toLongOrNull()
            ?: params["silenceWindowMs"]?.toLongOrNull())
        // Priority is clamped to 1..10 and defaults to 5: "15" becomes 10, and "abc" becomes 5.
        val priority = (params["priority"]?.toIntOrNull()?.coerceIn(1, 10)) ?: 5
        val tags = params["tags"]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

        val watch = Watch(
            title = title,
            description = description,
            predicate = predicate,
            silenceWindowMs = silenceWindowMs,
            priority = priority,
            tags = tags,
            extra = mapOf("origin" to "brain_tool")
        )

        val saved = WatchStore.getInstance(service.context).addWatch(watch)

        // Seconds come from integer division, so 90500 ms shows as 90s.
        val silenceInfo = if (silenceWindowMs != null) "\n- Silence watch: fires if no '$predicate' within ${silenceWindowMs / 1000}s" else ""
        return "✅ Watch added: \"${saved.title}\" (${saved.id.take(8)})\n" +
            "- Predicate: '${saved.predicate}'\n" +
            "- Priority: ${saved.priority}/10$silenceInfo\n" +
            "- Status: ${saved.status}"
    }
}
