package com.cylaria.api.chat.brain

/**
 * dueAt, snoozedUntil and lastNotifiedAt may be null; createdAt and updatedAt are always set.
 */
data class TwFollowUp(
    val id: String,
    val title: String,
    val description: String,
    val status: FollowUpStatus,
    val priority: Int,
    val dueAt: Long?,
    val snoozedUntil: Long?,
    val source: String,
    val entities: List<String>,
    val tags: List<String>,
    val createdAt: Long,
    val updatedAt: Long,
    val lastNotifiedAt: Long?,
    val extra: Map<String, String>
)

/** Lifecycle of a follow-up; only OPEN ones are notified. */
enum class FollowUpStatus {
    OPEN,
    DONE,
    SNOOZED,
    CANCELLED,
}

/** The name the manager and the tools use for a [TwFollowUp]. */
typealias FollowUp = TwFollowUp
