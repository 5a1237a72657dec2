/*
 * Cancels the coroutine job stored under one key in a snapshot map, and does nothing when no job
 * is stored under that key.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.Job

class CancelJobAction(
    private val jobs: SnapshotStateMap<String, Job>,
    private val jobKey: String,
) : () -> Unit {
    override fun invoke(): Unit { jobs[jobKey]?.cancel() }
}
