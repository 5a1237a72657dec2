/*
 * FollowUpsQuery builds a plain-text list of active follow-ups from FollowUpManager. It uses the
 * manager's in-memory list and loads from storage only when that list is empty.
 */
package com.cylaria.api.chat.brain

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** ทำต่อ / follow ups (summarizes FollowUpManager). */
class FollowUpsQuery(private val service: MemoryService) {

    suspend fun run(scope: CoroutineScope): String {
        val manager = FollowUpManager.getInstance(service.context)
        var active = manager.followUps
        if (active.isEmpty()) {
            // loadActive runs on the IO dispatcher because it is only reached when nothing is
            // cached.
            active = withContext(Dispatchers.IO) { manager.loadActive(20) }
        }
        if (active.isEmpty()) return "No active follow-ups right now."
        // Entries without a due date sort with Long.MAX_VALUE, so they come last.
        return "Active follow-ups:\n" + active.sortedBy { it.dueAt ?: Long.MAX_VALUE }
            .joinToString("\n") { followUp -> describeEntry(followUp) }
    }

    companion object {
        fun describeEntry(followUp: FollowUp): String {
            val due = followUp.dueAt?.let {
                "\n  Due: " + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(it))
            } ?: ""
            // At most three tags are kept. For example, tags [a, b, c, d] become "#a#b#c".
            val joinedTags = followUp.tags.take(3).joinToString("#", prefix = "#")
            val tags = if (followUp.tags.isEmpty() || joinedTags.isBlank()) "" else " " + joinedTags
            // Each entry shows its title, an optional due line and tags, then at most 200
            // characters of the description.
            return "- ${followUp.title}$due$tags\n  ${followUp.description.take(200)}"
        }
    }
}
