/*
 * Creates a follow-up from the tool's string params and returns confirmation text built from the
 * created follow-up, so it shows the values the manager returned.
 */
package com.cylaria.api.chat.brain

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AddFollowUpCoroutine2(private val params: Map<String, String>, private val service: BrainToolService, private val title: String, private val description: String) {

    suspend operator fun invoke(): String {
        val ctx = service.context

        // A missing or non-numeric priority falls back to 5, and other values are clamped, so "15"
        // becomes 10.
        val priority = params["priority"]?.toIntOrNull()?.coerceIn(1, 10) ?: 5
        val dueAt    = params["dueAt"]?.toLongOrNull()
        val tags     = params["tags"]?.split(",")
            ?.mapNotNull { it.trim().takeIf { s -> s.isNotBlank() } }
            ?: emptyList()

        val manager  = FollowUpManager.getInstance(ctx)
        val followUp = manager.createFollowUp(title, description, priority, dueAt, "brain_tool", tags)

        val dueStr  = followUp.dueAt?.let {
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
            "- Due: ${fmt.format(Date(it))}\n"
        } ?: ""
        // The separator and the prefix are both "#", so tags a and b render as "#a#b".
        val tagStr  = if (tags.isNotEmpty()) "- Tags: ${tags.joinToString(separator = "#", prefix = "#")}\n" else ""
        val descStr = followUp.description.take(200)

        return """✅ Follow-up added.

- ${followUp.title}
- Priority: ${followUp.priority}/10
$dueStr$tagStr- Description: $descStr"""
    }
}
