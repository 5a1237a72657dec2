package com.cylaria.api.chat.brain

/**
 * Loads recent OPEN follow-up entries that are eligible for agent-initiated
 * notification. Returns up to [topK] entries sorted by priority descending,
 * then createdAt ascending.
 *
 * Eligibility criteria (all must hold):
 *   - status == OPEN
 *   - snoozedUntil is null or not in the future
 *   - lastNotifiedAt is null/0 OR more than one hour ago
 *   - dueAt is null OR dueAt ≤ now
 */
class RecentOpenEntryFilter(
    private val followUpManager: FollowUpManager,
    private val topK: Int
) {
    /**
     * Returns up to [topK] OPEN entries eligible for notification, ranked by
     * priority (desc) then createdAt (asc).
     */
    fun run(): List<FollowUp> {
        // One timestamp serves every check, so all entries in a run are judged against the same
        // instant.
        val now = System.currentTimeMillis()

        // Null snoozedUntil counts as 0 and passes. Null or 0 lastNotifiedAt means never notified.
        // 3_600_000 ms is one hour, and it must be strictly exceeded.
        return followUpManager.loadFollowUps().filter { e ->
            e.status == FollowUpStatus.OPEN
                && ((e.snoozedUntil) ?: 0L) <= now
                && (
                    // Rate limit: notify about an entry at most once per hour.
                    ((e.lastNotifiedAt) ?: 0L) == 0L || (now - ((e.lastNotifiedAt) ?: 0L)) > 3_600_000L
                )
                && (e.dueAt == null || e.dueAt <= now)
        }
            .sortedWith(compareByDescending<FollowUp> { it.priority }.thenBy { it.createdAt })
            .take(topK)
    }
}
