/*
 * saveStagedRun stages a run proposal for review. It holds the store's mutex while it loads the
 * current list, appends the new run and writes the whole list back, so concurrent saves cannot
 * drop each other's runs.
 */
package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer

/** Stages a run proposal for user review (does NOT execute). */
internal suspend fun StagedRunStore.saveStagedRun(
    watchId: String?,
    title: String,
    description: String,
    extra: Map<String, String>?,
): StagedRun {
    mutex.withLock {
        val current = loadStagedRuns().toMutableList()
        
        // A watchId that already has a STAGED run returns that run instead of adding a duplicate.
        // A null watchId always adds a new run.
        if (watchId != null && current.any { it.watchId == watchId && it.status == "STAGED" }) {
            return current.first { it.watchId == watchId && it.status == "STAGED" }
        }

        val run = StagedRun(
            title = title,
            description = description,
            watchId = watchId,
            extra = extra ?: emptyMap(),
        )
        current.add(run)
        val f = stagedFile
        f.parentFile?.mkdirs()
        // The file is overwritten with the full list, not appended to.
        f.writeText(StagedRunStore.serializer.encodeToString(ListSerializer(StagedRun.serializer()), current))
        AppLog.debug("TwStagedRunStore", "Staged run: $title")
        return run
    }
}
