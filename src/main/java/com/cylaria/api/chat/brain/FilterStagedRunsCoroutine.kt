/*
 * Returns only the runs whose status is STAGED, reading the store while holding its mutex.
 */
package com.cylaria.api.chat.brain

import kotlinx.coroutines.sync.withLock

class FilterStagedRunsCoroutine(private val store: StagedRunStore) {
    suspend operator fun invoke(): List<StagedRun> {
        return store.mutex.withLock { store.loadStagedRuns().filter { it.status == "STAGED" } }
    }
}
