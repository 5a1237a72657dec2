package com.cylaria.api.chat.brain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.util.AppLog

/**
 * Background memory maintenance.
 *
 * Decays memory scores, folds duplicates, evaluates watches against the ledger, purges payloads of low-decay
 * entries, ranks beliefs and compresses the store when it grows large.
 */
class MemoryMaintenanceWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // A missing or non-Boolean "force" value counts as false.
        val force = (inputData.keyValueMap["force"] as? Boolean) == true
        AppLog.debug(
            "MemoryMaintenanceWorker",
            "Starting memory maintenance (force=$force)"
        )

        return try {
            val memory = MemoryManager.getSyncStore(applicationContext)
            val ledger = LedgerStore.getInstance(applicationContext)

            val watchStore = WatchStore.getInstance(applicationContext)

            memory.decayScores(14f, true)
            // Entries with the same title fold into the newest, so the counts below see them
            // superseded and compression removes them first.
            memory.consolidate()

            // Read once, after decay, so the stale and purge thresholds see decayed scores. All
            // counts below come from this snapshot, taken before purging or compression.
            val status = memory.status()
            val memories = status.memories
            val total = memories.size
            val superseded = memories.count { it.supersededBy != null }
            // Stale uses 0.15, above the 0.12 purge cut, so purge candidates are always a subset
            // of stale entries.
            val stale = memories.count { it.supersededBy == null && it.score < 0.15f }

            // Evaluate watches against the ledger entries; only counts are logged here.
            try {
                val watchLedgerEntries = ledger.readAll()
                val watches = watchStore.replaceWatches(watchLedgerEntries)
                if (watches.isNotEmpty()) {
                    val silenceWatches = watches.count { it.isSilenceFire }
                    AppLog.info(
                        "MemoryMaintenanceWorker",
                        "Watch fires: ${watches.size} (silence=$silenceWatches)"
                    )
                }
            } catch (e: Exception) {
                AppLog.warn(
                    "MemoryMaintenanceWorker",
                    "Watch evaluation failed: ${e.message}"
                )
            }

            // Purge payloads of up to 10 unsuperseded, unheld, non-user entries with a low
            // score; their digests are kept.
            var purgeCount = 0
            val purgeCandidates = memories.filter {
                it.supersededBy == null && it.score < 0.12f &&
                    it.retentionHold == null && it.source != "user"
            }.take(10)
            for (entry in purgeCandidates) {
                // Only entries where purgePayload returns true are counted.
                if (memory.purgePayload(entry.id)) {
                    purgeCount++
                }
            }
            if (purgeCount > 0) {
                AppLog.info(
                    "MemoryMaintenanceWorker",
                    "Purged $purgeCount low-decay payloads (digests retained)"
                )
            }

            // Belief ranking failures are logged and do not fail the job.
            try {
                val beliefs = memory.rankBeliefs(maxActiveBeliefs = 8)
                AppLog.debug(
                    "MemoryMaintenanceWorker",
                    "Belief projection: ${beliefs.entries.size} entries ranked"
                )
            } catch (e: Exception) {
                AppLog.warn(
                    "MemoryMaintenanceWorker",
                    "Belief projection failed: ${e.message}"
                )
            }

            // Compress hard above 200 memories, lightly above 100 when many are stale.
            var deleted = 0
            // The hard branch wins whenever total exceeds 200. The light branch needs both
            // conditions: 150 memories with 25 stale qualifies, but 150 with 20 does not.
            if (total > 200) {
                deleted = memory.compress(150)
                AppLog.info(
                    "MemoryMaintenanceWorker",
                    "Auto-compression: removed $deleted old memories"
                )
            } else if (total > 100 &&
                stale > 20
            ) {
                deleted = memory.compress(80)
                AppLog.info(
                    "MemoryMaintenanceWorker",
                    "Light compression: removed $deleted stale memories"
                )
            }

            // Only rewrite memories when forced or compression changed state.
            if (force || deleted > 0) {
                // Receives the snapshot taken before purging and compression.
                memory.flush(status)
            }

            AppLog.info(
                "MemoryMaintenanceWorker",
                "Maintenance complete: $total memories " +
                    "($superseded superseded, $stale stale, $deleted removed, " +
                    "$purgeCount purged)"
            )
            Result.success()
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "MemoryMaintenanceWorker",
                "Memory maintenance failed",
                e
            )
            // Any failure outside the inner catches ends the run as failed rather than retried.
            Result.failure()
        }
    }
}
