/*
 * Decides which open, unsnoozed watches fire by searching the supplied ledger commits for each
 * watch's trimmed predicate, falling back to its silence deadline when nothing matches.
 * evaluateWatches runs before loadWatches, so the status filter sees whatever that call changes.
 * Each watch yields at most one WatchFire per call, and lastNotifiedAt is only read here, never
 * written.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.LedgerCommit
import com.cylaria.api.chat.brain.ledger.WatchFire

// Collects fires for open watches: either a ledger commit recorded since the
// watch was created matched its predicate, or its silence window expired.
// Silence fires are rate-limited to once per hour.
internal class OpenEntryPredicateMatcher(
    private val watchStore: WatchStore,
    private val ledgerCommits: List<LedgerCommit>,
) {
    suspend operator fun invoke(): List<WatchFire> {
        watchStore.evaluateWatches()
        val now = System.currentTimeMillis()
        val openWatches = watchStore.loadWatches().filter { it.status == "OPEN" }
        val fires = mutableListOf<WatchFire>()
        for (watch in openWatches) {
            val watchId = watch.id
            val createdAt = watch.createdAt
            val silenceWindowMs = watch.silenceWindowMs
            val snoozedUntil = watch.snoozedUntil
            // A snooze that ends exactly at now no longer suppresses the watch.
            if (snoozedUntil != null && snoozedUntil > now) continue
            val predicate = watch.predicate.trim()
            // A blank predicate matches nothing, which leaves only the silence check. Otherwise a
            // commit counts if it is not older than the watch and the predicate appears, ignoring
            // case, in its payload or any metadata value, or equals its type name.
            val matchedCommit =
                if (predicate.isBlank()) null
                else ledgerCommits.filter { commit ->
                    commit.timestamp >= createdAt && (
                    commit.payload?.let { it.contains(predicate, true) } == true ||
                    commit.type.name.equals(predicate, true) ||
                    commit.metadata.values.any { it.contains(predicate, true) }
                )
                }
            if (matchedCommit != null && matchedCommit.isNotEmpty()) {
                // Several matches produce a single fire tied to the newest commit, and the reason
                // shows the first eight characters of its id.
                val last = matchedCommit.maxByOrNull { it.timestamp }
                fires.add(
                    WatchFire(
                        watchId=watchId,
                        triggeringCommitId = last?.id,
                        reason = "predicate '" + predicate + "' matched commit " + last?.id?.take(8),
                        isSilenceFire = false,
                    ))
            } else if (silenceWindowMs != null && silenceWindowMs > 0) {
                // Example: createdAt 1_000_000 with a 600_000 ms window gives a deadline of
                // 1_600_000. Any match skips this branch.
                val silenceDeadline = createdAt + silenceWindowMs
                if (now >= silenceDeadline) {
                    // One notice per hour max.
                    val lastNotifiedAt = watch.lastNotifiedAt
                    val hourMs = 3_600_000L
                    // A notice 3_599_999 ms ago suppresses the fire, while one exactly 3_600_000
                    // ms ago, or none at all, lets it through.
                    if (lastNotifiedAt != null && now - lastNotifiedAt < hourMs) {
                        // Already notified within the last hour — skip.
                    } else {
                        fires.add(
                            WatchFire(
                                watchId=watchId,
                                triggeringCommitId = null,
                                reason = "silence window ${silenceWindowMs}ms expired with no '$predicate'",
                                isSilenceFire = true,
                            ))
                    }
                }
            }
        }
        return fires
    }
}
