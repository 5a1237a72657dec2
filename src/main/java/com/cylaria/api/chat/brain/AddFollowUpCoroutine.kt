/*
 * Builds one open follow-up from the constructor values and appends it to the list the owner
 * loads. It writes the whole list as JSON to the owner's storage file and then hands that same
 * list back to the owner.
 */
package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog
import java.util.UUID

/** Adds a new follow-up and persists the updated list. */
internal class AddFollowUpCoroutine(
    private val title: String,
    private val description: String,
    private val priority: Int,
    private val dueAt: Long?,
    private val source: String,
    private val entities: List<String>,
    private val tags: List<String>,
    private val extra: Map<String, String>,
    private val owner: FollowUpManager,
) {
    operator fun invoke(): FollowUp {
        // Each item gets a fresh random UUID. Priority is clamped to 1..10, so 15 is stored as 10
        // and 0 as 1. The creation and update times are read from the clock separately, so they
        // can differ by a millisecond.
        val item = FollowUp(
            id = UUID.randomUUID().toString(),
            title = title,
            description = description,
            status = FollowUpStatus.OPEN,
            priority = priority.coerceIn(1, 10),
            dueAt = dueAt,
            snoozedUntil = null,
            source = source,
            entities = entities,
            tags = tags,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis(),
            lastNotifiedAt = null,
            extra = extra,
        )
        // The list is reloaded from storage on every call rather than kept between calls. The
        // write therefore stores exactly the loaded items plus this one.
        val arr = owner.loadFollowUps().toMutableList()
        arr.add(item)
        owner.getStorageFile().writeText(FollowUpManager.gson.toJson(arr))
        // Called only after the file write, with the same list that was just stored.
        owner.invoke(arr)
        AppLog.d("TwFollowUpManager", "Added follow-up: $title")
        return item
    }
}
