/*
 * Cancels the job stored under the entry's id in the shared job map; if that id has no job, the
 * call does nothing.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.Job

class CancelJobByKeyAction(
    private val jobs: SnapshotStateMap<String, Job>,
    private val key: MultimodalEntry,
) : Function0<Unit> {
    override fun invoke() {
        jobs[key.id]?.cancel()
    }
}
